// Stand-in for Realm's ImplicitTransaction: only the members the generated proxies name (the stand-in has no tables).
package io.realm.internal;

public interface ImplicitTransaction {
    boolean hasTable(String name);

    Table getTable(String name);

    String getPath();
}
