// Stand-in for Realm's RealmFieldType: column types the generated proxies name.
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, LIST
}
