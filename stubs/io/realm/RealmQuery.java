// Stand-in for Realm's RealmQuery: filters the stored instances of one class by their fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        Field field = Realm.field(clazz, fieldName);
        conditions.add(object -> test.test(Realm.get(field, object)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        return where(fieldName, v -> v instanceof Number && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> equalTo(String fieldName, boolean value) {
        return where(fieldName, v -> Boolean.valueOf(value).equals(v));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (casing == Case.INSENSITIVE) {
            String lower = value.toLowerCase(Locale.ROOT);
            return where(fieldName, v -> v != null && v.toString().toLowerCase(Locale.ROOT).contains(lower));
        }
        return where(fieldName, v -> v != null && v.toString().contains(value));
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : realm.all(clazz)) {
            if (conditions.stream().allMatch(c -> c.test(object))) {
                found.add(object);
            }
        }
        // The result is a fixed snapshot of the matches at this moment, unlike Realm's results,
        // which stay live and reflect later changes.
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    public Number max(String fieldName) {
        RealmResults<E> found = findAllSorted(fieldName, Sort.DESCENDING);
        // A field whose value isn't a number fails with ClassCastException here, unlike Realm,
        // which throws IllegalArgumentException.
        return found.isEmpty() ? null : (Number) Realm.get(Realm.field(clazz, fieldName), found.get(0));
    }

    // Keeps the first object of each value of the field.
    public RealmResults<E> distinct(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        Set<Object> seen = new HashSet<>();
        List<E> found = new ArrayList<>();
        for (E object : findAll()) {
            if (seen.add(Realm.get(field, object))) {
                found.add(object);
            }
        }
        return new RealmResults<>(found);
    }
}
