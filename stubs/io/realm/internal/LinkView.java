// Stand-in for Realm's LinkView: only the members the generated proxies name (the stand-in has no link views).
package io.realm.internal;

public interface LinkView {
    void add(long rowIndex);

    void clear();
}
