// Stand-in for Realm's RealmResults: a read-only list of the stored instances a query found.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    // As in Realm, returns a new sorted result and leaves this one as it is.
    public RealmResults<E> sort(String fieldName) {
        return sorted(this, fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sorted(this, fieldName, sortOrder);
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmModel> RealmResults<E> sorted(Collection<E> objects, String fieldName, Sort sortOrder) {
        List<E> list = new ArrayList<>(objects);
        if (!list.isEmpty()) {
            java.lang.reflect.Field field = Realm.field(list.get(0).getClass(), fieldName);
            Comparator<E> order = Comparator.comparing(o -> (Comparable<Object>) Realm.get(field, o),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            list.sort(sortOrder == Sort.ASCENDING ? order : order.reversed());
        }
        return new RealmResults<>(list);
    }
}
