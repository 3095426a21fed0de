// Stand-in for Realm's RealmObjectSchema: records the fields of one class with their types and attributes.
package io.realm;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    private final Map<String, Class<?>> fieldTypes = new LinkedHashMap<>();
    private final Map<String, Set<FieldAttribute>> fieldAttributes = new LinkedHashMap<>();

    RealmObjectSchema() {
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fieldTypes.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in this class: " + fieldName);
        }
        fieldTypes.put(fieldName, fieldType);
        Set<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
        set.addAll(Arrays.asList(attributes));
        fieldAttributes.put(fieldName, set);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fieldTypes.containsKey(fieldName);
    }

    public boolean isPrimaryKey(String fieldName) {
        // Here, and in hasIndex, a field that was never added throws NullPointerException, unlike
        // Realm, which throws IllegalArgumentException.
        return fieldAttributes.get(fieldName).contains(FieldAttribute.PRIMARY_KEY);
    }

    public boolean hasIndex(String fieldName) {
        return fieldAttributes.get(fieldName).contains(FieldAttribute.INDEXED);
    }
}
