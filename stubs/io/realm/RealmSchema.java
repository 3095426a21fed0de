// Stand-in for Realm's RealmSchema: records the classes of a store's schema by name.
package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema();
        classes.put(className, objectSchema);
        return objectSchema;
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        // This always throws in this stub, unlike Realm, which returns the column indices of the
        // class's table.
        throw new UnsupportedOperationException("Realm stand-in has no column info");
    }
}
