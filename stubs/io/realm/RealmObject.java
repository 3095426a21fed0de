// Stand-in for Realm's RealmObject: base of the model classes; a stored instance knows its Realm.
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient Realm realm;

    public final void deleteFromRealm() {
        realm.remove(this);
    }

    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).realm == null
                || ((RealmObject) object).realm.contains(object);
    }
}
