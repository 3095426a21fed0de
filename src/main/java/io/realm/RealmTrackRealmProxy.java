/*
 * Backs RealmTrack objects with rows of the "class_RealmTrack" table: each getter and setter first
 * checks the owning Realm through a ProxyState, then reads or writes one column of the current row
 * using column positions held in RealmTrackColumnInfo. Static helpers prepare or verify the
 * 14-column table and build managed objects from a JSONObject or a streaming JsonReader. Other
 * helpers copy standalone objects in, update an existing row matched by the "id" primary key, or
 * make detached copies out of managed ones. A proxy needs the column info produced by
 * validateTable, and its ProxyState needs both a Realm and a row set before any accessor is
 * called.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jaltavan.audiojoy.content.model.RealmTrack;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of RealmTrack whose accessor overrides never touch RealmTrack's own fields; every value
 * lives in the table row the proxyState points at, so two proxies set to the same row both read
 * and write that one row.
 */
@SuppressWarnings("all")
public class RealmTrackRealmProxy extends RealmTrack
    implements RealmObjectProxy, RealmTrackRealmProxyInterface {

    /**
     * Field names in the same order as the columns added by initTable; wrapped as unmodifiable, so
     * the list handed out by getFieldNames throws on any attempt to change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNamesList = new ArrayList<String>();
        fieldNamesList.add("id");
        fieldNamesList.add("contentTitle");
        fieldNamesList.add("contentFull");
        fieldNamesList.add("contentSource");
        fieldNamesList.add("contentAuthor");
        fieldNamesList.add("contentSourceUrl");
        fieldNamesList.add("remoteContentAudioUrl");
        fieldNamesList.add("localContentAudioUrl");
        fieldNamesList.add("isFree");
        fieldNamesList.add("isFavorited");
        fieldNamesList.add("isLoading");
        fieldNamesList.add("contentGroupId");
        fieldNamesList.add("contentGroupShortName");
        fieldNamesList.add("indexInOrder");
        FIELD_NAMES = Collections.unmodifiableList(fieldNamesList);
    }

    /**
     * Column positions used by every accessor; final, so one proxy always reads the same column
     * layout for its whole life.
     */
    private final RealmTrackColumnInfo columnInfo;
    /**
     * Holds the Realm and row this proxy works on; it starts empty and is filled in by whoever
     * creates the proxy, as createOrUpdateUsingJsonObject and copyOrUpdate do.
     */
    private final ProxyState proxyState;

    /**
     * The cast requires a RealmTrackColumnInfo such as the one validateTable returns; passing
     * column info of another class fails here with a ClassCastException. ProxyState gets
     * RealmTrack.class but no Realm or row yet.
     */
    RealmTrackRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmTrackColumnInfo)columnInfo;
        this.proxyState = new ProxyState(RealmTrack.class);
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        // The Realm is checked before the row is touched, so a closed Realm or one used from
        // another thread throws here instead of during the row read.
        proxyState.getRealm$realm().checkIfValid();
        // The id column is a non-nullable INTEGER, so getLong always has a value to return and the
        // cast changes nothing.
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Writes the primary-key column; copy and the JSON helpers call this even right after the row
     * was created with that same id.
     */
    public void realmSet$id(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$contentTitle() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell comes back as null, which the column allows because initTable creates it
        // NULLABLE.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentTitleIndex);
    }

    public void realmSet$contentTitle(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null goes through setNull and any other value through setString; this works because
        // initTable creates every String column NULLABLE and validateTable insists on that.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentTitleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contentTitleIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$contentFull() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentFullIndex);
    }

    public void realmSet$contentFull(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentFullIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contentFullIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$contentSource() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentSourceIndex);
    }

    public void realmSet$contentSource(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentSourceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contentSourceIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$contentAuthor() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentAuthorIndex);
    }

    public void realmSet$contentAuthor(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentAuthorIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contentAuthorIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$contentSourceUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentSourceUrlIndex);
    }

    public void realmSet$contentSourceUrl(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentSourceUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contentSourceUrlIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$remoteContentAudioUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.remoteContentAudioUrlIndex);
    }

    public void realmSet$remoteContentAudioUrl(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.remoteContentAudioUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.remoteContentAudioUrlIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$localContentAudioUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.localContentAudioUrlIndex);
    }

    public void realmSet$localContentAudioUrl(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.localContentAudioUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.localContentAudioUrlIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isFree() {
        proxyState.getRealm$realm().checkIfValid();
        // Boolean columns are NOT_NULLABLE, so there is always a cell value behind the primitive
        // return.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFreeIndex);
    }

    /**
     * A primitive parameter cannot be null, which matches the non-nullable boolean column, so no
     * null branch is needed here.
     */
    public void realmSet$isFree(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isFreeIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isFavorited() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFavoritedIndex);
    }

    public void realmSet$isFavorited(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isFavoritedIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isLoading() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isLoadingIndex);
    }

    public void realmSet$isLoading(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isLoadingIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public long realmGet$contentGroupId() {
        proxyState.getRealm$realm().checkIfValid();
        // contentGroupId is a plain INTEGER column like id, but it has no search index and no
        // primary-key role.
        return (long) proxyState.getRow$realm().getLong(columnInfo.contentGroupIdIndex);
    }

    public void realmSet$contentGroupId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.contentGroupIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$contentGroupShortName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentGroupShortNameIndex);
    }

    public void realmSet$contentGroupShortName(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentGroupShortNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contentGroupShortNameIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$indexInOrder() {
        proxyState.getRealm$realm().checkIfValid();
        // Storage keeps 64 bits while the field is an int; the cast keeps only the low 32 bits, so
        // a stored 4294967297 would read back as 1. Values written through realmSet$indexInOrder
        // always fit.
        return (int) proxyState.getRow$realm().getLong(columnInfo.indexInOrderIndex);
    }

    public void realmSet$indexInOrder(int value) {
        proxyState.getRealm$realm().checkIfValid();
        // Widening from int to long is exact, e.g. -1 stays -1.
        proxyState.getRow$realm().setLong(columnInfo.indexInOrderIndex, (long) value);
    }

    /**
     * Creates the table and its 14 columns only when the transaction does not have it yet; an
     * existing table is returned untouched with no check of its columns, which is left to
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmTrack")) {
            // In this branch the name is not yet present, so getTable yields a fresh table and its
            // columns are added before anything else can use it.
            Table table = transaction.getTable("class_RealmTrack");
            // Nullability follows the Java types: String columns are NULLABLE, while long, int and
            // boolean columns are NOT_NULLABLE; validateTable later rejects any table whose flags
            // differ.
            table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "contentTitle", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "contentFull", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "contentSource", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "contentAuthor", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "contentSourceUrl", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "remoteContentAudioUrl", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "localContentAudioUrl", Table.NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isFree", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isFavorited", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isLoading", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "contentGroupId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "contentGroupShortName", Table.NULLABLE);
            // indexInOrder is an int field but is stored as INTEGER, the same column type as the
            // long fields.
            table.addColumn(RealmFieldType.INTEGER, "indexInOrder", Table.NOT_NULLABLE);
            // The search index on id is added before setPrimaryKey, and validateTable rejects a
            // table whose id column lacks it.
            table.addSearchIndex(table.getColumnIndex("id"));
            // Makes id the key that findFirstLong searches in createOrUpdateUsingJsonObject and
            // copyOrUpdate.
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_RealmTrack");
    }

    /**
     * Checks an existing table against this class and returns the resolved column positions. A
     * mismatch throws RealmMigrationNeededException carrying the file path, except a nullable id
     * column holding nulls, which throws IllegalStateException. Checks run in field order and stop
     * at the first failure.
     */
    public static RealmTrackColumnInfo validateTable(ImplicitTransaction transaction) {
        // A missing table counts as a schema mismatch here, whereas initTable would create it.
        if (!transaction.hasTable("class_RealmTrack")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmTrack class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmTrack");
        final long columnCount = table.getColumnCount();
        // The count must be exactly 14: a file with an extra column (15) fails just as one with a
        // missing column (13).
        if (columnCount != 14) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 14 but was " + columnCount);
        }
        // Types are keyed by name because the file may hold the columns in a different order than
        // FIELD_NAMES.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column positions are resolved before the per-field checks because the nullability checks
        // below need them.
        final RealmTrackColumnInfo columnInfo = new RealmTrackColumnInfo(transaction.getPath(), table);

        // Presence is tested before type, so a missing column is reported by name rather than as a
        // type mismatch; every field below follows the same order of presence, type, then
        // nullability.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'id' in existing Realm file.");
        }
        // A nullable id column is accepted only while it holds no null, which findFirstNull
        // signals by returning NO_MATCH; any null row makes the migration impossible and is
        // reported as IllegalStateException.
        if (table.isColumnNullable(columnInfo.idIndex) && table.findFirstNull(columnInfo.idIndex) != io.realm.internal.Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
        }
        // getPrimaryKey must return exactly the id column's position, so a table keyed on another
        // column, or with no key, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        // Requires the same search index that initTable adds.
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("contentTitle")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentTitle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentTitle") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentTitle' in existing Realm file.");
        }
        // The rule is the reverse of the primitive fields: each String column must allow null,
        // because the setters store null through setNull.
        if (!table.isColumnNullable(columnInfo.contentTitleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentTitle' is required. Either set @Required to field 'contentTitle' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentFull")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentFull' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentFull") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentFull' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentFullIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentFull' is required. Either set @Required to field 'contentFull' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentSource")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentSource' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentSource") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentSource' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentSourceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentSource' is required. Either set @Required to field 'contentSource' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentAuthor")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentAuthor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentAuthor") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentAuthor' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentAuthorIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentAuthor' is required. Either set @Required to field 'contentAuthor' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentSourceUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentSourceUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentSourceUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentSourceUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentSourceUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentSourceUrl' is required. Either set @Required to field 'contentSourceUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("remoteContentAudioUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'remoteContentAudioUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("remoteContentAudioUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'remoteContentAudioUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.remoteContentAudioUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'remoteContentAudioUrl' is required. Either set @Required to field 'remoteContentAudioUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("localContentAudioUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'localContentAudioUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("localContentAudioUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'localContentAudioUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.localContentAudioUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'localContentAudioUrl' is required. Either set @Required to field 'localContentAudioUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isFree")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isFree' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isFree") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isFree' in existing Realm file.");
        }
        // Boolean columns must refuse null, since realmGet$isFree returns a primitive and cannot
        // represent a null cell.
        if (table.isColumnNullable(columnInfo.isFreeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isFree' does support null values in the existing Realm file. Use corresponding boxed type for field 'isFree' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isFavorited")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isFavorited' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isFavorited") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isFavorited' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isFavoritedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isFavorited' does support null values in the existing Realm file. Use corresponding boxed type for field 'isFavorited' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isLoading")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isLoading' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isLoading") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isLoading' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isLoadingIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isLoading' does support null values in the existing Realm file. Use corresponding boxed type for field 'isLoading' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentGroupId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentGroupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentGroupId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'contentGroupId' in existing Realm file.");
        }
        // contentGroupId must refuse null for the same reason as the boolean columns: its getter
        // returns a primitive long.
        if (table.isColumnNullable(columnInfo.contentGroupIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentGroupId' does support null values in the existing Realm file. Use corresponding boxed type for field 'contentGroupId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentGroupShortName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentGroupShortName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentGroupShortName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentGroupShortName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentGroupShortNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentGroupShortName' is required. Either set @Required to field 'contentGroupShortName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("indexInOrder")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'indexInOrder' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("indexInOrder") != RealmFieldType.INTEGER) {
            // Accepted as INTEGER even though the Java field is int; realmGet$indexInOrder narrows
            // the value on read.
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'indexInOrder' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.indexInOrderIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'indexInOrder' does support null values in the existing Realm file. Use corresponding boxed type for field 'indexInOrder' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only after all 14 fields have passed; this object is what the proxy constructor
        // casts and keeps.
        return columnInfo;
    }

    /**
     * Same literal as initTable and validateTable use, so all three must change together.
     */
    public static String getTableName() {
        return "class_RealmTrack";
    }

    /**
     * Returns the shared unmodifiable list itself, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Turns a JSONObject into a managed RealmTrack. With update true and a non-null id that
     * matches a row, that row is wrapped and overwritten; otherwise a new object is created, keyed
     * by the JSON id when that key is present. Each field key present in the JSON is then applied:
     * absent keys leave the stored value as it was, and a JSON null clears a String field. A JSON
     * null for a primitive field throws IllegalArgumentException after the object already exists.
     */
    @SuppressWarnings("cast")
    public static RealmTrack createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmTrack obj = null;
        if (update) {
            Table table = realm.getTable(RealmTrack.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent, so an object without id keeps
            // rowIndex at NO_MATCH and falls through to creation.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // e.g. JSON {"id": 7} while a row with id 7 is stored: findFirstLong returns that
            // row's index, and the row is wrapped instead of a duplicate being created.
            if (rowIndex != Table.NO_MATCH) {
                // The proxy gets its Realm before its row, and both before any setter below runs,
                // because every setter checks the Realm and then writes the row.
                obj = new RealmTrackRealmProxy(realm.schema.getColumnInfo(RealmTrack.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is false or when no row matched the id.
        if (obj == null) {
            if (json.has("id")) {
                // A present but null id still creates an object with a null key, and the id step
                // below then throws, so {"id": null} ends in IllegalArgumentException with the
                // object already created.
                if (json.isNull("id")) {
                    obj = (RealmTrackRealmProxy) realm.createObject(RealmTrack.class, null);
                } else {
                    // The id becomes the primary key at creation time; the later realmSet$id
                    // writes the same value again.
                    obj = (RealmTrackRealmProxy) realm.createObject(RealmTrack.class, json.getLong("id"));
                }
            } else {
                // Without an id key the object is created with no key argument.
                obj = (RealmTrackRealmProxy) realm.createObject(RealmTrack.class);
            }
        }
        // This step also runs on the update path, where it writes the matched id back unchanged.
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$id((long) json.getLong("id"));
            }
        }
        // Pattern for every String field: a missing key leaves the field untouched, a JSON null
        // means setNull, and anything else goes through getString, which per org.json also turns a
        // number into its text.
        if (json.has("contentTitle")) {
            if (json.isNull("contentTitle")) {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentTitle(null);
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentTitle((String) json.getString("contentTitle"));
            }
        }
        if (json.has("contentFull")) {
            if (json.isNull("contentFull")) {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentFull(null);
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentFull((String) json.getString("contentFull"));
            }
        }
        if (json.has("contentSource")) {
            if (json.isNull("contentSource")) {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentSource(null);
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentSource((String) json.getString("contentSource"));
            }
        }
        if (json.has("contentAuthor")) {
            if (json.isNull("contentAuthor")) {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentAuthor(null);
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentAuthor((String) json.getString("contentAuthor"));
            }
        }
        if (json.has("contentSourceUrl")) {
            if (json.isNull("contentSourceUrl")) {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentSourceUrl(null);
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentSourceUrl((String) json.getString("contentSourceUrl"));
            }
        }
        if (json.has("remoteContentAudioUrl")) {
            if (json.isNull("remoteContentAudioUrl")) {
                ((RealmTrackRealmProxyInterface) obj).realmSet$remoteContentAudioUrl(null);
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$remoteContentAudioUrl((String) json.getString("remoteContentAudioUrl"));
            }
        }
        if (json.has("localContentAudioUrl")) {
            if (json.isNull("localContentAudioUrl")) {
                ((RealmTrackRealmProxyInterface) obj).realmSet$localContentAudioUrl(null);
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$localContentAudioUrl((String) json.getString("localContentAudioUrl"));
            }
        }
        // Pattern for every primitive field: a JSON null is refused with IllegalArgumentException,
        // since the columns are NOT_NULLABLE and the setters take primitives.
        if (json.has("isFree")) {
            if (json.isNull("isFree")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isFree to null.");
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$isFree((boolean) json.getBoolean("isFree"));
            }
        }
        if (json.has("isFavorited")) {
            if (json.isNull("isFavorited")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isFavorited to null.");
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$isFavorited((boolean) json.getBoolean("isFavorited"));
            }
        }
        if (json.has("isLoading")) {
            if (json.isNull("isLoading")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isLoading to null.");
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$isLoading((boolean) json.getBoolean("isLoading"));
            }
        }
        if (json.has("contentGroupId")) {
            if (json.isNull("contentGroupId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field contentGroupId to null.");
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentGroupId((long) json.getLong("contentGroupId"));
            }
        }
        if (json.has("contentGroupShortName")) {
            if (json.isNull("contentGroupShortName")) {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentGroupShortName(null);
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$contentGroupShortName((String) json.getString("contentGroupShortName"));
            }
        }
        // getInt follows org.json coercion, so a number such as 3.9 is stored as 3, while a value
        // that cannot be converted raises JSONException.
        if (json.has("indexInOrder")) {
            if (json.isNull("indexInOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field indexInOrder to null.");
            } else {
                ((RealmTrackRealmProxyInterface) obj).realmSet$indexInOrder((int) json.getInt("indexInOrder"));
            }
        }
        // The returned object is managed by realm whether it was found or created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created managed RealmTrack; unlike the
     * JSONObject variant, it has no update path and no lookup by id. Keys are handled in stream
     * order, so with a repeated key the last value wins, and unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    public static RealmTrack createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created before any key is read and without a primary-key argument; the id
        // is set later, and only if an "id" key appears in the stream.
        RealmTrack obj = realm.createObject(RealmTrack.class);
        // beginObject requires the next token to be an object start; endObject below leaves the
        // reader just past the matching closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek inspects the value's type without consuming it, so the null is skipped
                // before throwing and the reader ends up positioned after the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$id((long) reader.nextLong());
                }
            } else if (name.equals("contentTitle")) {
                // A JSON null on a String field clears it; the token still has to be consumed with
                // skipValue because no nextString call reads it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentTitle(null);
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentTitle((String) reader.nextString());
                }
            } else if (name.equals("contentFull")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentFull(null);
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentFull((String) reader.nextString());
                }
            } else if (name.equals("contentSource")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentSource(null);
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentSource((String) reader.nextString());
                }
            } else if (name.equals("contentAuthor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentAuthor(null);
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentAuthor((String) reader.nextString());
                }
            } else if (name.equals("contentSourceUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentSourceUrl(null);
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentSourceUrl((String) reader.nextString());
                }
            } else if (name.equals("remoteContentAudioUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmTrackRealmProxyInterface) obj).realmSet$remoteContentAudioUrl(null);
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$remoteContentAudioUrl((String) reader.nextString());
                }
            } else if (name.equals("localContentAudioUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmTrackRealmProxyInterface) obj).realmSet$localContentAudioUrl(null);
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$localContentAudioUrl((String) reader.nextString());
                }
            } else if (name.equals("isFree")) {
                // Same null handling as id: the value is consumed and then refused.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isFree to null.");
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$isFree((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isFavorited")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isFavorited to null.");
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$isFavorited((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isLoading")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isLoading to null.");
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$isLoading((boolean) reader.nextBoolean());
                }
            } else if (name.equals("contentGroupId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field contentGroupId to null.");
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentGroupId((long) reader.nextLong());
                }
            } else if (name.equals("contentGroupShortName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentGroupShortName(null);
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$contentGroupShortName((String) reader.nextString());
                }
            } else if (name.equals("indexInOrder")) {
                // The other branch reads with nextInt, which throws NumberFormatException for a
                // value that does not fit an int or has a fraction, such as 2.5.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field indexInOrder to null.");
                } else {
                    ((RealmTrackRealmProxyInterface) obj).realmSet$indexInOrder((int) reader.nextInt());
                }
            } else {
                // Any other key is skipped whole, including a nested object or array, so extra
                // JSON fields do not break the read.
                reader.skipValue();
            }
        }
        // endObject fails unless the loop stopped at this object's closing brace.
        reader.endObject();
        return obj;
    }

    /**
     * Brings a RealmTrack into realm. A managed object of another thread is refused, and a managed
     * object from a Realm with the same path is returned as is. With update true and a row already
     * holding the same id, that row is wrapped and overwritten by update; in every remaining case
     * copy creates a new row. cache records each source object against its managed result.
     */
    public static RealmTrack copyOrUpdate(Realm realm, RealmTrack object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The thread check comes first, so an object from another thread is refused even when its
        // Realm has the same path. A standalone RealmTrack is not a RealmObjectProxy and passes
        // both checks.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Compared by file path, not by Realm instance, so an object from another instance of the
        // same file on this thread is also returned unchanged.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        RealmTrack realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmTrack.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Reads the id from the source object: for a standalone source that is RealmTrack's
            // own value, and for a proxy it is the row's value.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((RealmTrackRealmProxyInterface) object).realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                // The existing row is wrapped the same way as in createOrUpdateUsingJsonObject.
                realmObject = new RealmTrackRealmProxy(realm.schema.getColumnInfo(RealmTrack.class));
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // Cached before the fields are overwritten by update.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has that id, so the code falls back to copy, which creates one; e.g.
                // update true with id 42 absent from the table ends in a new row with id 42.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's id and copies all 14 values into it, id included,
     * through the proxy setters.
     */
    public static RealmTrack copy(Realm realm, RealmTrack newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmTrack realmObject = realm.createObject(RealmTrack.class, ((RealmTrackRealmProxyInterface) newObject).realmGet$id());
        // The source is cached as soon as its managed row exists, before the fields are filled.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$id(((RealmTrackRealmProxyInterface) newObject).realmGet$id());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentTitle(((RealmTrackRealmProxyInterface) newObject).realmGet$contentTitle());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentFull(((RealmTrackRealmProxyInterface) newObject).realmGet$contentFull());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentSource(((RealmTrackRealmProxyInterface) newObject).realmGet$contentSource());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentAuthor(((RealmTrackRealmProxyInterface) newObject).realmGet$contentAuthor());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentSourceUrl(((RealmTrackRealmProxyInterface) newObject).realmGet$contentSourceUrl());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$remoteContentAudioUrl(((RealmTrackRealmProxyInterface) newObject).realmGet$remoteContentAudioUrl());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$localContentAudioUrl(((RealmTrackRealmProxyInterface) newObject).realmGet$localContentAudioUrl());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$isFree(((RealmTrackRealmProxyInterface) newObject).realmGet$isFree());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$isFavorited(((RealmTrackRealmProxyInterface) newObject).realmGet$isFavorited());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$isLoading(((RealmTrackRealmProxyInterface) newObject).realmGet$isLoading());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentGroupId(((RealmTrackRealmProxyInterface) newObject).realmGet$contentGroupId());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentGroupShortName(((RealmTrackRealmProxyInterface) newObject).realmGet$contentGroupShortName());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$indexInOrder(((RealmTrackRealmProxyInterface) newObject).realmGet$indexInOrder());
        // Returns the managed proxy, not newObject; the source itself is not modified.
        return realmObject;
    }

    /**
     * Makes a standalone RealmTrack holding the current values of a managed one. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth; e.g. with maxDepth 0, depth 0 is
     * copied but depth 1 gives null. cache maps each managed object to its copy and the smallest
     * depth it was copied at.
     */
    public static RealmTrack createDetachedCopy(RealmTrack realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        RealmTrack standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // A copy made at the same or a shallower depth is reused as it is: cached at depth 1
            // and asked at depth 2, the cached copy is returned without copying again.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmTrack) cachedObject.object;
            }
            // If the object was seen before only at a deeper level, e.g. cached at depth 3 and now
            // asked at depth 1, the same standalone object is reused, its minDepth is lowered to 1
            // and its fields are copied again.
            standaloneObject = (RealmTrack) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new RealmTrack();
            // Cached before the fields are copied, so a later lookup for the same managed object
            // finds this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        }
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$id(((RealmTrackRealmProxyInterface) realmObject).realmGet$id());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$contentTitle(((RealmTrackRealmProxyInterface) realmObject).realmGet$contentTitle());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$contentFull(((RealmTrackRealmProxyInterface) realmObject).realmGet$contentFull());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$contentSource(((RealmTrackRealmProxyInterface) realmObject).realmGet$contentSource());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$contentAuthor(((RealmTrackRealmProxyInterface) realmObject).realmGet$contentAuthor());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$contentSourceUrl(((RealmTrackRealmProxyInterface) realmObject).realmGet$contentSourceUrl());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$remoteContentAudioUrl(((RealmTrackRealmProxyInterface) realmObject).realmGet$remoteContentAudioUrl());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$localContentAudioUrl(((RealmTrackRealmProxyInterface) realmObject).realmGet$localContentAudioUrl());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$isFree(((RealmTrackRealmProxyInterface) realmObject).realmGet$isFree());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$isFavorited(((RealmTrackRealmProxyInterface) realmObject).realmGet$isFavorited());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$isLoading(((RealmTrackRealmProxyInterface) realmObject).realmGet$isLoading());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$contentGroupId(((RealmTrackRealmProxyInterface) realmObject).realmGet$contentGroupId());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$contentGroupShortName(((RealmTrackRealmProxyInterface) realmObject).realmGet$contentGroupShortName());
        ((RealmTrackRealmProxyInterface) standaloneObject).realmSet$indexInOrder(((RealmTrackRealmProxyInterface) realmObject).realmGet$indexInOrder());
        // The result is a plain RealmTrack holding the values read from the row at this moment;
        // later changes to the row do not reach it.
        return standaloneObject;
    }

    /**
     * Overwrites every field of the managed realmObject with newObject's values except id, since
     * the row was found by that id and the key already matches. Returns realmObject itself, which
     * copyOrUpdate hands back to its caller.
     */
    static RealmTrack update(Realm realm, RealmTrack realmObject, RealmTrack newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentTitle(((RealmTrackRealmProxyInterface) newObject).realmGet$contentTitle());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentFull(((RealmTrackRealmProxyInterface) newObject).realmGet$contentFull());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentSource(((RealmTrackRealmProxyInterface) newObject).realmGet$contentSource());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentAuthor(((RealmTrackRealmProxyInterface) newObject).realmGet$contentAuthor());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentSourceUrl(((RealmTrackRealmProxyInterface) newObject).realmGet$contentSourceUrl());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$remoteContentAudioUrl(((RealmTrackRealmProxyInterface) newObject).realmGet$remoteContentAudioUrl());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$localContentAudioUrl(((RealmTrackRealmProxyInterface) newObject).realmGet$localContentAudioUrl());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$isFree(((RealmTrackRealmProxyInterface) newObject).realmGet$isFree());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$isFavorited(((RealmTrackRealmProxyInterface) newObject).realmGet$isFavorited());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$isLoading(((RealmTrackRealmProxyInterface) newObject).realmGet$isLoading());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentGroupId(((RealmTrackRealmProxyInterface) newObject).realmGet$contentGroupId());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$contentGroupShortName(((RealmTrackRealmProxyInterface) newObject).realmGet$contentGroupShortName());
        ((RealmTrackRealmProxyInterface) realmObject).realmSet$indexInOrder(((RealmTrackRealmProxyInterface) newObject).realmGet$indexInOrder());
        return realmObject;
    }

    /**
     * Builds text such as "RealmTrack = [{id:5},{contentTitle:null},...,{indexInOrder:0}]", with
     * fields in FIELD_NAMES order. An object that is no longer valid gives "Invalid object"
     * instead.
     */
    @Override
    public String toString() {
        // Tested first so that none of the getters below run for an object that is not valid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmTrack = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentTitle:");
        // Each String getter is called twice, once for the null test and once to append, so every
        // such field reads the row twice; a null value appears as the text null.
        stringBuilder.append(realmGet$contentTitle() != null ? realmGet$contentTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentFull:");
        stringBuilder.append(realmGet$contentFull() != null ? realmGet$contentFull() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentSource:");
        stringBuilder.append(realmGet$contentSource() != null ? realmGet$contentSource() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentAuthor:");
        stringBuilder.append(realmGet$contentAuthor() != null ? realmGet$contentAuthor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentSourceUrl:");
        stringBuilder.append(realmGet$contentSourceUrl() != null ? realmGet$contentSourceUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remoteContentAudioUrl:");
        stringBuilder.append(realmGet$remoteContentAudioUrl() != null ? realmGet$remoteContentAudioUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localContentAudioUrl:");
        stringBuilder.append(realmGet$localContentAudioUrl() != null ? realmGet$localContentAudioUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFree:");
        // Primitive values are appended directly, giving true or false for booleans.
        stringBuilder.append(realmGet$isFree());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFavorited:");
        stringBuilder.append(realmGet$isFavorited());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isLoading:");
        stringBuilder.append(realmGet$isLoading());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentGroupId:");
        stringBuilder.append(realmGet$contentGroupId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentGroupShortName:");
        stringBuilder.append(realmGet$contentGroupShortName() != null ? realmGet$contentGroupShortName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{indexInOrder:");
        stringBuilder.append(realmGet$indexInOrder());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // The same ProxyState serves the proxy for its whole life; creators call setRealm$realm
        // and setRow$realm on it to attach a Realm and row.
        return proxyState;
    }

    /**
     * Resolves every RealmTrack field name to its column position in one table, once; the
     * positions are final, so a proxy built with this object keeps reading the same columns.
     */
    static final class RealmTrackColumnInfo extends ColumnInfo {
        public final long idIndex;
        public final long contentTitleIndex;
        public final long contentFullIndex;
        public final long contentSourceIndex;
        public final long contentAuthorIndex;
        public final long contentSourceUrlIndex;
        public final long remoteContentAudioUrlIndex;
        public final long localContentAudioUrlIndex;
        public final long isFreeIndex;
        public final long isFavoritedIndex;
        public final long isLoadingIndex;
        public final long contentGroupIdIndex;
        public final long contentGroupShortNameIndex;
        public final long indexInOrderIndex;

        RealmTrackColumnInfo(String path, Table table) {
            // Sized for the 14 fields; it is later handed to the base class so positions can also
            // be looked up by name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(14);
            // Each position is found by name through getValidColumnIndex, given the path, class
            // name and field name, so the layout in the file decides the numbers rather than the
            // order of these statements.
            this.idIndex = getValidColumnIndex(path, table, "RealmTrack", "id");
            indicesMap.put("id", this.idIndex);
            this.contentTitleIndex = getValidColumnIndex(path, table, "RealmTrack", "contentTitle");
            indicesMap.put("contentTitle", this.contentTitleIndex);
            this.contentFullIndex = getValidColumnIndex(path, table, "RealmTrack", "contentFull");
            indicesMap.put("contentFull", this.contentFullIndex);
            this.contentSourceIndex = getValidColumnIndex(path, table, "RealmTrack", "contentSource");
            indicesMap.put("contentSource", this.contentSourceIndex);
            this.contentAuthorIndex = getValidColumnIndex(path, table, "RealmTrack", "contentAuthor");
            indicesMap.put("contentAuthor", this.contentAuthorIndex);
            this.contentSourceUrlIndex = getValidColumnIndex(path, table, "RealmTrack", "contentSourceUrl");
            indicesMap.put("contentSourceUrl", this.contentSourceUrlIndex);
            this.remoteContentAudioUrlIndex = getValidColumnIndex(path, table, "RealmTrack", "remoteContentAudioUrl");
            indicesMap.put("remoteContentAudioUrl", this.remoteContentAudioUrlIndex);
            this.localContentAudioUrlIndex = getValidColumnIndex(path, table, "RealmTrack", "localContentAudioUrl");
            indicesMap.put("localContentAudioUrl", this.localContentAudioUrlIndex);
            this.isFreeIndex = getValidColumnIndex(path, table, "RealmTrack", "isFree");
            indicesMap.put("isFree", this.isFreeIndex);
            this.isFavoritedIndex = getValidColumnIndex(path, table, "RealmTrack", "isFavorited");
            indicesMap.put("isFavorited", this.isFavoritedIndex);
            this.isLoadingIndex = getValidColumnIndex(path, table, "RealmTrack", "isLoading");
            indicesMap.put("isLoading", this.isLoadingIndex);
            this.contentGroupIdIndex = getValidColumnIndex(path, table, "RealmTrack", "contentGroupId");
            indicesMap.put("contentGroupId", this.contentGroupIdIndex);
            this.contentGroupShortNameIndex = getValidColumnIndex(path, table, "RealmTrack", "contentGroupShortName");
            indicesMap.put("contentGroupShortName", this.contentGroupShortNameIndex);
            this.indexInOrderIndex = getValidColumnIndex(path, table, "RealmTrack", "indexInOrder");
            indicesMap.put("indexInOrder", this.indexInOrderIndex);
            
            // Hands the name-to-position map to ColumnInfo once all 14 entries are in.
            setIndicesMap(indicesMap);
        }
    }
}
