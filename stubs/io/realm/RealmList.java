// Stand-in for Realm's RealmList: a plain mutable list of model objects.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E extends RealmModel> extends AbstractList<E> {

    private final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    RealmList(Class<E> clazz, LinkView linkView, Realm realm) {
        throw new UnsupportedOperationException("Realm stand-in has no link views");
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        items.add(location, object);
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, object);
    }

    @Override
    public E remove(int location) {
        return items.remove(location);
    }

    // As in Realm, returns a new sorted result and leaves the list as it is.
    public RealmResults<E> sort(String fieldName) {
        return RealmResults.sorted(this, fieldName, Sort.ASCENDING);
    }
}
