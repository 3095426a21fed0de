// Stand-in for Realm's Row: only the members the generated proxies name (the stand-in has no rows).
package io.realm.internal;

public interface Row {
    long getIndex();

    long getLong(long columnIndex);

    void setLong(long columnIndex, long value);

    boolean getBoolean(long columnIndex);

    void setBoolean(long columnIndex, boolean value);

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);

    LinkView getLinkList(long columnIndex);
}
