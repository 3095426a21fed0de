// Stand-in for Realm's DynamicRealm: gives a migration the schema recorded for a store.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    private DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(Realm.store(configuration.path).schema);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
