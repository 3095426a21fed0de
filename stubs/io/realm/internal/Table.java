// Stand-in for Realm's Table: only the members the generated proxies name (the stand-in has no tables).
package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Realm's Table is a class backed by native storage; here it is only an interface with no
 * behaviour of its own.
 */
public interface Table {
    long NO_MATCH = -1;
    boolean NULLABLE = true;
    boolean NOT_NULLABLE = false;

    long addColumn(RealmFieldType type, String name, boolean isNullable);

    long addColumnLink(RealmFieldType type, String name, Table table);

    void addSearchIndex(long columnIndex);

    boolean hasSearchIndex(long columnIndex);

    void setPrimaryKey(String columnName);

    long getPrimaryKey();

    long getColumnCount();

    long getColumnIndex(String columnName);

    String getColumnName(long columnIndex);

    RealmFieldType getColumnType(long columnIndex);

    boolean isColumnNullable(long columnIndex);

    long findFirstNull(long columnIndex);

    long findFirstLong(long columnIndex, long value);

    Table getLinkTarget(long columnIndex);

    boolean hasSameSchema(Table table);

    String getName();

    Row getUncheckedRow(long index);
}
