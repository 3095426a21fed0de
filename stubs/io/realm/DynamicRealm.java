// Stand-in for Realm's DynamicRealm: the schema a migration works on (the in-memory stores here start
// new at the configured version, so nothing runs a migration).
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
