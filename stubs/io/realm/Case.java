// Stand-in for Realm's Case: string comparison mode of queries.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
