// Stand-in for Realm's Sort: sort order of results.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
