// Stand-in for Realm's RealmMigration: a migration step between schema versions.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
