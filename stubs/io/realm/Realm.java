// Stand-in for Realm's Realm: an in-memory store of the model instances themselves, one per primary key.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.Table;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps model instances in memory, one per primary key per class, in a store shared by every Realm
 * opened on the same path. Nothing is written to disk, and objects come back as plain instances
 * rather than thread-confined proxies as in Realm, so all threads see the same objects.
 */
public class Realm {

    static File filesDir;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    static final class Store {
        final Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<>();
        final ReentrantLock lock = new ReentrantLock();
        final RealmSchema schema = new RealmSchema();
    }

    final Store store;
    final RealmSchema schema;
    final long threadId = Thread.currentThread().getId();
    private final String path;

    private Realm(RealmConfiguration configuration) {
        path = configuration.path;
        store = store(path);
        schema = store.schema;
    }

    static synchronized Store store(String path) {
        return STORES.computeIfAbsent(path, p -> new Store());
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public String getPath() {
        return path;
    }

    /**
     * Empty here, where Realm throws IllegalStateException when the instance is closed or used
     * from another thread.
     */
    void checkIfValid() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        // The lock is reentrant, so a second begin on the same thread just nests, where Realm
        // throws IllegalStateException for a transaction already open; writes outside a
        // transaction are not refused either.
        store.lock.lock();
    }

    public void commitTransaction() {
        store.lock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Realm cancels the transaction when execute throws and drops its writes before
            // rethrowing; here the writes already made stay in the store and only the lock is
            // released.
            commitTransaction();
        }
    }

    // Runs in place on the caller's thread, then calls back.
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        try {
            executeTransaction(transaction);
        } catch (Throwable e) {
            onError.onError(e);
            return;
        }
        onSuccess.onSuccess();
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copy(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copy(object, copies));
        }
        return result;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        Map<Object, RealmObject> table = store.tables.remove(clazz);
        if (table != null) {
            unlink(table.values());
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        // Throws for every class, where Realm creates the object when the class has no primary
        // key.
        throw new IllegalArgumentException(clazz.getSimpleName() + " has a primary key, use 'createObject(Class<E>, Object)' instead.");
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = newInstance(clazz);
        set(primaryKey(clazz), object, primaryKeyValue);
        return copy(object, new IdentityHashMap<>());
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        // Realm returns the class's table here; this stub has none.
        throw new UnsupportedOperationException("Realm stand-in has no tables");
    }

    void remove(RealmObject object) {
        Map<Object, RealmObject> table = store.tables.get(object.getClass());
        if (table != null && table.remove(get(primaryKey(object.getClass()), object), object)) {
            unlink(Collections.singleton(object));
        }
    }

    boolean contains(Object object) {
        Map<Object, RealmObject> table = store.tables.get(object.getClass());
        return table != null && table.get(get(primaryKey(object.getClass()), object)) == object;
    }

    <E> List<E> all(Class<E> clazz) {
        store.lock.lock();
        try {
            Map<Object, RealmObject> table = store.tables.get(clazz);
            List<E> result = new ArrayList<>();
            if (table != null) {
                for (RealmObject object : table.values()) {
                    result.add(clazz.cast(object));
                }
            }
            return result;
        } finally {
            store.lock.unlock();
        }
    }

    @SuppressWarnings("unchecked")
    private <E> E copy(E object, Map<Object, Object> copies) {
        if (object instanceof RealmObject && ((RealmObject) object).realm != null
                && ((RealmObject) object).realm.store == store && contains(object)) {
            return object;
        }
        if (copies.containsKey(object)) {
            return (E) copies.get(object);
        }
        Class<?> clazz = object.getClass();
        Object key = get(primaryKey(clazz), object);
        Map<Object, RealmObject> table = store.tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
        RealmObject target = table.get(key);
        if (target == null) {
            target = (RealmObject) newInstance(clazz);
            target.realm = this;
            table.put(key, target);
        }
        copies.put(object, target);
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            if (value instanceof RealmList) {
                RealmList<RealmModel> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add((RealmModel) copy(item, copies));
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = copy(value, copies);
            }
            set(field, target, value);
        }
        return (E) target;
    }

    // Deleted objects also leave the lists of the objects still stored.
    private void unlink(Collection<RealmObject> deleted) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(deleted);
        for (Map<Object, RealmObject> table : store.tables.values()) {
            for (RealmObject object : table.values()) {
                for (Field field : fields(object.getClass())) {
                    if (field.getType() == RealmList.class && get(field, object) != null) {
                        ((RealmList<?>) get(field, object)).removeIf(gone::contains);
                    }
                }
            }
        }
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key defined");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
