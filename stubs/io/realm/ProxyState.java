// Stand-in for Realm's ProxyState: the Realm and row behind a generated proxy (the stand-in stores no proxies).
package io.realm;

import io.realm.internal.Row;

public final class ProxyState {

    private Realm realm;
    private Row row;

    public ProxyState(Class<? extends RealmModel> clazz) {
    }

    public Realm getRealm$realm() {
        return realm;
    }

    public void setRealm$realm(Realm realm) {
        this.realm = realm;
    }

    public Row getRow$realm() {
        return row;
    }

    public void setRow$realm(Row row) {
        this.row = row;
    }
}
