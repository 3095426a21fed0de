/*
 * Backs one stored content-group record with a table row. Each accessor reads or writes one column
 * of the row held in proxyState, using column indexes resolved once by the nested column-info
 * class. initTable creates the table with contentGroupId as primary key and a link-list column
 * into the track table; validateTable checks an existing file and returns the indexes. Objects
 * enter the Realm from a JSONObject, from a JsonReader stream, or by copying through copyOrUpdate,
 * copy and update, which share a cache so repeated tracks map to one managed row.
 * createDetachedCopy copies back out, up to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jaltavan.audiojoy.content.model.RealmContentGroup;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmContentGroupRealmProxy extends com.jaltavan.audiojoy.content.model.RealmContentGroup
    implements RealmObjectProxy, RealmContentGroupRealmProxyInterface {

    /**
     * Holds the column index of every stored field for one table, found by field name rather than
     * assumed from position, so the accessors stay correct whatever order the columns have in an
     * existing file. Each proxy receives an instance through its constructor.
     */
    static final class RealmContentGroupColumnInfo extends ColumnInfo {

        /**
         * Each index below is fixed when the instance is built and is read on every get or set, so
         * it must match the table that the proxy's row belongs to.
         */
        public final long contentGroupIdIndex;
        public final long contentGroupNameIndex;
        public final long contentGroupShortNameIndex;
        public final long contentGroupImageUrlIndex;
        public final long contentGroupIapPriceIndex;
        public final long contentGroupDescriptionIndex;
        public final long indexInOrderIndex;
        public final long appTopicIdIndex;
        /**
         * This flag and the next two, like the three flags further down, live in non-nullable
         * boolean columns.
         */
        public final long iapIsVisibleIndex;
        public final long contentGroupIsNewIndex;
        public final long contentGroupIsFreeIndex;
        public final long iapProductIdIndex;
        public final long publisherIdIndex;
        public final long publisherNameIndex;
        public final long publisherImageUrlIndex;
        public final long publisherUrlIndex;
        public final long isShownAsNewIndex;
        public final long isFeaturedIndex;
        public final long isAutoplayIndex;
        /**
         * Index of the link-list column, whose entries point into the track table rather than
         * holding a value.
         */
        public final long tracksIndex;

        /**
         * Resolves all 20 columns, one getValidColumnIndex call per field, passing the file path,
         * the table and the class name along with the field name.
         */
        RealmContentGroupColumnInfo(String path, Table table) {
            // Collects the same indexes keyed by field name, to be handed to the base class by
            // setIndicesMap at the end; the initial capacity of 20 matches the field count.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(20);
            this.contentGroupIdIndex = getValidColumnIndex(path, table, "RealmContentGroup", "contentGroupId");
            indicesMap.put("contentGroupId", this.contentGroupIdIndex);

            this.contentGroupNameIndex = getValidColumnIndex(path, table, "RealmContentGroup", "contentGroupName");
            indicesMap.put("contentGroupName", this.contentGroupNameIndex);

            this.contentGroupShortNameIndex = getValidColumnIndex(path, table, "RealmContentGroup", "contentGroupShortName");
            indicesMap.put("contentGroupShortName", this.contentGroupShortNameIndex);

            this.contentGroupImageUrlIndex = getValidColumnIndex(path, table, "RealmContentGroup", "contentGroupImageUrl");
            indicesMap.put("contentGroupImageUrl", this.contentGroupImageUrlIndex);

            this.contentGroupIapPriceIndex = getValidColumnIndex(path, table, "RealmContentGroup", "contentGroupIapPrice");
            indicesMap.put("contentGroupIapPrice", this.contentGroupIapPriceIndex);

            this.contentGroupDescriptionIndex = getValidColumnIndex(path, table, "RealmContentGroup", "contentGroupDescription");
            indicesMap.put("contentGroupDescription", this.contentGroupDescriptionIndex);

            this.indexInOrderIndex = getValidColumnIndex(path, table, "RealmContentGroup", "indexInOrder");
            indicesMap.put("indexInOrder", this.indexInOrderIndex);

            this.appTopicIdIndex = getValidColumnIndex(path, table, "RealmContentGroup", "appTopicId");
            indicesMap.put("appTopicId", this.appTopicIdIndex);

            this.iapIsVisibleIndex = getValidColumnIndex(path, table, "RealmContentGroup", "iapIsVisible");
            indicesMap.put("iapIsVisible", this.iapIsVisibleIndex);

            this.contentGroupIsNewIndex = getValidColumnIndex(path, table, "RealmContentGroup", "contentGroupIsNew");
            indicesMap.put("contentGroupIsNew", this.contentGroupIsNewIndex);

            this.contentGroupIsFreeIndex = getValidColumnIndex(path, table, "RealmContentGroup", "contentGroupIsFree");
            indicesMap.put("contentGroupIsFree", this.contentGroupIsFreeIndex);

            this.iapProductIdIndex = getValidColumnIndex(path, table, "RealmContentGroup", "iapProductId");
            indicesMap.put("iapProductId", this.iapProductIdIndex);

            this.publisherIdIndex = getValidColumnIndex(path, table, "RealmContentGroup", "publisherId");
            indicesMap.put("publisherId", this.publisherIdIndex);

            this.publisherNameIndex = getValidColumnIndex(path, table, "RealmContentGroup", "publisherName");
            indicesMap.put("publisherName", this.publisherNameIndex);

            this.publisherImageUrlIndex = getValidColumnIndex(path, table, "RealmContentGroup", "publisherImageUrl");
            indicesMap.put("publisherImageUrl", this.publisherImageUrlIndex);

            this.publisherUrlIndex = getValidColumnIndex(path, table, "RealmContentGroup", "publisherUrl");
            indicesMap.put("publisherUrl", this.publisherUrlIndex);

            this.isShownAsNewIndex = getValidColumnIndex(path, table, "RealmContentGroup", "isShownAsNew");
            indicesMap.put("isShownAsNew", this.isShownAsNewIndex);

            this.isFeaturedIndex = getValidColumnIndex(path, table, "RealmContentGroup", "isFeatured");
            indicesMap.put("isFeatured", this.isFeaturedIndex);

            this.isAutoplayIndex = getValidColumnIndex(path, table, "RealmContentGroup", "isAutoplay");
            indicesMap.put("isAutoplay", this.isAutoplayIndex);

            // The tracks column is resolved like the value columns; the table it links to is
            // checked separately in validateTable.
            this.tracksIndex = getValidColumnIndex(path, table, "RealmContentGroup", "tracks");
            indicesMap.put("tracks", this.tracksIndex);

            // Called once, after all 20 lookups have returned, so the base class receives the
            // complete map.
            setIndicesMap(indicesMap);
        }

    }
    /**
     * Column indexes for this proxy's table, cast from the generic ColumnInfo in the constructor.
     */
    private final RealmContentGroupColumnInfo columnInfo;
    /**
     * Holds the Realm and the row this proxy is bound to; every accessor goes through it, and both
     * must be set before the first get or set.
     */
    private final ProxyState proxyState;
    /**
     * Stored field names in the order initTable adds the columns, wrapped unmodifiable so the list
     * that getFieldNames hands out cannot be changed through it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Built once when the class loads; the 20 names must stay in step with the column-info
        // class, initTable and validateTable whenever a field is added or removed.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("contentGroupId");
        fieldNames.add("contentGroupName");
        fieldNames.add("contentGroupShortName");
        fieldNames.add("contentGroupImageUrl");
        fieldNames.add("contentGroupIapPrice");
        fieldNames.add("contentGroupDescription");
        fieldNames.add("indexInOrder");
        fieldNames.add("appTopicId");
        fieldNames.add("iapIsVisible");
        fieldNames.add("contentGroupIsNew");
        fieldNames.add("contentGroupIsFree");
        fieldNames.add("iapProductId");
        fieldNames.add("publisherId");
        fieldNames.add("publisherName");
        fieldNames.add("publisherImageUrl");
        fieldNames.add("publisherUrl");
        fieldNames.add("isShownAsNew");
        fieldNames.add("isFeatured");
        fieldNames.add("isAutoplay");
        // The link-list field comes last, matching its place as the final column added in
        // initTable.
        fieldNames.add("tracks");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The caller must pass this class's own column info, or the cast throws ClassCastException.
     * The new ProxyState has neither a Realm nor a row yet. createOrUpdateUsingJsonObject and
     * copyOrUpdate show the required follow-up: they set both through realmGet$proxyState before
     * any field is accessed.
     */
    RealmContentGroupRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmContentGroupColumnInfo) columnInfo;
        this.proxyState = new ProxyState(RealmContentGroup.class);
    }

    /**
     * Each getter first calls checkIfValid on the bound Realm, so a read through a proxy whose
     * Realm is no longer usable fails at that check. The value then comes straight from the row at
     * the cached column index.
     */
    @SuppressWarnings("cast")
    public long realmGet$contentGroupId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.contentGroupIdIndex);
    }

    /**
     * Writes the key column directly. copy and createOrUpdateUsingJsonObject call this setter,
     * while update leaves the key untouched.
     */
    public void realmSet$contentGroupId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.contentGroupIdIndex, value);
    }

    /**
     * String columns are created nullable in initTable, so this getter and the other string
     * getters can return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$contentGroupName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentGroupNameIndex);
    }

    /**
     * A null value is stored as a column null through setNull instead of being passed to
     * setString, and the method returns early.
     */
    public void realmSet$contentGroupName(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentGroupNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentGroupNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$contentGroupShortName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentGroupShortNameIndex);
    }

    /**
     * Same null handling as contentGroupName: null becomes a column null, and any other string is
     * stored as given.
     */
    public void realmSet$contentGroupShortName(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentGroupShortNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentGroupShortNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$contentGroupImageUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentGroupImageUrlIndex);
    }

    public void realmSet$contentGroupImageUrl(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentGroupImageUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentGroupImageUrlIndex, value);
    }

    /**
     * The price is kept as text, not as a number, so the stored string is returned unchanged,
     * whatever format it has.
     */
    @SuppressWarnings("cast")
    public String realmGet$contentGroupIapPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentGroupIapPriceIndex);
    }

    public void realmSet$contentGroupIapPrice(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentGroupIapPriceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentGroupIapPriceIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$contentGroupDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentGroupDescriptionIndex);
    }

    public void realmSet$contentGroupDescription(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentGroupDescriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentGroupDescriptionIndex, value);
    }

    /**
     * The column stores a 64-bit long and the cast to int keeps only the low 32 bits, so a stored
     * 4294967297 would read back as 1. Values written through the int setter always fit, so for
     * them the cast loses nothing.
     */
    @SuppressWarnings("cast")
    public int realmGet$indexInOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.indexInOrderIndex);
    }

    /**
     * Widens the int to long for storage; every int fits, so the round trip through
     * realmGet$indexInOrder is exact.
     */
    public void realmSet$indexInOrder(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.indexInOrderIndex, (long) value);
    }

    /**
     * Unlike indexInOrder and publisherId, this id is a full long, so nothing is narrowed on read.
     */
    @SuppressWarnings("cast")
    public long realmGet$appTopicId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.appTopicIdIndex);
    }

    public void realmSet$appTopicId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.appTopicIdIndex, (long) value);
    }

    /**
     * Boolean columns are non-nullable, so the getter always has a value to return.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$iapIsVisible() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.iapIsVisibleIndex);
    }

    /**
     * Boolean setters have no null branch because the parameter is a primitive.
     */
    public void realmSet$iapIsVisible(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.iapIsVisibleIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$contentGroupIsNew() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.contentGroupIsNewIndex);
    }

    public void realmSet$contentGroupIsNew(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.contentGroupIsNewIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$contentGroupIsFree() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.contentGroupIsFreeIndex);
    }

    public void realmSet$contentGroupIsFree(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.contentGroupIsFreeIndex, (boolean) value);
    }

    /**
     * A nullable text field like the other strings; both JSON readers set it to null when the
     * input holds JSON null.
     */
    @SuppressWarnings("cast")
    public String realmGet$iapProductId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iapProductIdIndex);
    }

    public void realmSet$iapProductId(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iapProductIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.iapProductIdIndex, value);
    }

    /**
     * Read from a long column and narrowed to int, the same way as indexInOrder.
     */
    @SuppressWarnings("cast")
    public int realmGet$publisherId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.publisherIdIndex);
    }

    public void realmSet$publisherId(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.publisherIdIndex, (long) value);
    }

    /**
     * Publisher text fields follow the group text fields: they are nullable and are read without
     * conversion.
     */
    @SuppressWarnings("cast")
    public String realmGet$publisherName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.publisherNameIndex);
    }

    public void realmSet$publisherName(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.publisherNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.publisherNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$publisherImageUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.publisherImageUrlIndex);
    }

    public void realmSet$publisherImageUrl(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.publisherImageUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.publisherImageUrlIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$publisherUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.publisherUrlIndex);
    }

    /**
     * Same null-to-setNull rule as the other string setters.
     */
    public void realmSet$publisherUrl(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.publisherUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.publisherUrlIndex, value);
    }

    /**
     * The three flags from here on follow the same non-null boolean pattern as iapIsVisible.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isShownAsNew() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isShownAsNewIndex);
    }

    public void realmSet$isShownAsNew(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isShownAsNewIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isFeatured() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFeaturedIndex);
    }

    public void realmSet$isFeatured(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isFeaturedIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isAutoplay() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAutoplayIndex);
    }

    public void realmSet$isAutoplay(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isAutoplayIndex, (boolean) value);
    }

    /**
     * Returns one RealmList per proxy instance. It is built on the first call from the row's
     * LinkView and reused after that, and changes made through the returned list go to this row's
     * link column.
     */
    public RealmList<com.jaltavan.audiojoy.content.model.RealmTrack> realmGet$tracks() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (tracksRealmList != null) {
            return tracksRealmList;
        } else {
            // The LinkView is the row's list of links into the track table at the tracks column.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.tracksIndex);
            // Kept in the field, so repeated calls, such as the add-per-item loops in the JSON
            // readers, reuse one list object.
            tracksRealmList = new RealmList<com.jaltavan.audiojoy.content.model.RealmTrack>(com.jaltavan.audiojoy.content.model.RealmTrack.class, linkView, proxyState.getRealm$realm());
            return tracksRealmList;
        }
    }

    /**
     * Replaces the whole link list. The existing links are cleared before anything else, so
     * passing null leaves the list empty rather than unchanged. The elements of value are not
     * stored as objects; only their row indexes are added, in iteration order.
     */
    public void realmSet$tracks(RealmList<com.jaltavan.audiojoy.content.model.RealmTrack> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.tracksIndex);
        // Clearing comes first, so if an element is rejected the column keeps only the links added
        // before that element.
        links.clear();
        if (value == null) {
            return;
        }
        // Every element must be a valid managed object; a standalone or deleted track throws
        // IllegalArgumentException at this point.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!RealmObject.isValid(linkedObject)) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compares the Realm references held by the two proxy states with !=, so only the very
            // same Realm instance passes.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Adds the linked row's index. The loop does not skip repeats, so a track that appears
            // twice in value is linked twice.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Returns the table for this class, creating and defining it only if it does not exist yet. An
     * existing table is returned as found, with no check of its columns; validateTable does that.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmContentGroup")) {
            Table table = transaction.getTable("class_RealmContentGroup");
            // Column order here matches FIELD_NAMES. The third argument is nullability: false for
            // the integer and boolean fields, which map to Java primitives, and true for every
            // string field.
            table.addColumn(RealmFieldType.INTEGER, "contentGroupId", false);
            table.addColumn(RealmFieldType.STRING, "contentGroupName", true);
            table.addColumn(RealmFieldType.STRING, "contentGroupShortName", true);
            table.addColumn(RealmFieldType.STRING, "contentGroupImageUrl", true);
            table.addColumn(RealmFieldType.STRING, "contentGroupIapPrice", true);
            table.addColumn(RealmFieldType.STRING, "contentGroupDescription", true);
            table.addColumn(RealmFieldType.INTEGER, "indexInOrder", false);
            table.addColumn(RealmFieldType.INTEGER, "appTopicId", false);
            table.addColumn(RealmFieldType.BOOLEAN, "iapIsVisible", false);
            table.addColumn(RealmFieldType.BOOLEAN, "contentGroupIsNew", false);
            table.addColumn(RealmFieldType.BOOLEAN, "contentGroupIsFree", false);
            table.addColumn(RealmFieldType.STRING, "iapProductId", true);
            table.addColumn(RealmFieldType.INTEGER, "publisherId", false);
            table.addColumn(RealmFieldType.STRING, "publisherName", true);
            table.addColumn(RealmFieldType.STRING, "publisherImageUrl", true);
            table.addColumn(RealmFieldType.STRING, "publisherUrl", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isShownAsNew", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isFeatured", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isAutoplay", false);
            // addColumnLink needs the track table to exist before it can target it, so that table
            // is created here first when it is missing.
            if (!transaction.hasTable("class_RealmTrack")) {
                RealmTrackRealmProxy.initTable(transaction);
            }
            // A LIST link column stores, for each row, an ordered list of row indexes in the track
            // table.
            table.addColumnLink(RealmFieldType.LIST, "tracks", transaction.getTable("class_RealmTrack"));
            // The primary key column gets a search index, the same pairing that validateTable
            // demands of an existing file.
            table.addSearchIndex(table.getColumnIndex("contentGroupId"));
            table.setPrimaryKey("contentGroupId");
            // The new table holds 19 value columns plus the link column, the 20 that validateTable
            // expects.
            return table;
        }
        return transaction.getTable("class_RealmContentGroup");
    }

    /**
     * Checks that an existing file's table matches this class exactly and returns the resolved
     * column indexes. It throws RealmMigrationNeededException at the first mismatch, with one
     * exception for null primary keys. The checks run field by field in FIELD_NAMES order, each
     * testing presence, then type, then nullability.
     */
    public static RealmContentGroupColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmContentGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmContentGroup class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmContentGroup");
        // The count must be exactly 20, so an extra column fails here just as a missing one does,
        // even when every expected field is present.
        if (table.getColumnCount() != 20) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 20 but was " + table.getColumnCount());
        }
        // Maps each column's name to its stored type, so the per-field checks below look fields up
        // by name, independent of their position in the file.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 20; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indexes are resolved before the per-field checks, because the nullability, index
        // and link checks below need them.
        final RealmContentGroupColumnInfo columnInfo = new RealmContentGroupColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("contentGroupId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentGroupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentGroupId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'contentGroupId' in existing Realm file.");
        }
        // A nullable key column is accepted only when no row holds null in it. A null row raises
        // IllegalStateException rather than a migration exception, and its message asks for that
        // row to be removed first.
        if (table.isColumnNullable(columnInfo.contentGroupIdIndex) && table.findFirstNull(columnInfo.contentGroupIdIndex) != Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'contentGroupId'. Either maintain the same type for primary key field 'contentGroupId', or remove the object with null value before migration.");
        }
        // The table's primary key must be exactly the contentGroupId column, the one initTable
        // sets.
        if (table.getPrimaryKey() != table.getColumnIndex("contentGroupId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'contentGroupId' in existing Realm file. Add @PrimaryKey.");
        }
        // The key column must also carry the search index that initTable adds.
        if (!table.hasSearchIndex(table.getColumnIndex("contentGroupId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'contentGroupId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("contentGroupName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentGroupName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentGroupName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentGroupName' in existing Realm file.");
        }
        // String fields must be nullable in the file. A non-nullable string column is a mismatch,
        // since the setters here store null through setNull.
        if (!table.isColumnNullable(columnInfo.contentGroupNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentGroupName' is required. Either set @Required to field 'contentGroupName' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("contentGroupImageUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentGroupImageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentGroupImageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentGroupImageUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentGroupImageUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentGroupImageUrl' is required. Either set @Required to field 'contentGroupImageUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentGroupIapPrice")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentGroupIapPrice' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentGroupIapPrice") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentGroupIapPrice' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentGroupIapPriceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentGroupIapPrice' is required. Either set @Required to field 'contentGroupIapPrice' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentGroupDescription")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentGroupDescription' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentGroupDescription") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentGroupDescription' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentGroupDescriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentGroupDescription' is required. Either set @Required to field 'contentGroupDescription' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("indexInOrder")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'indexInOrder' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("indexInOrder") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'indexInOrder' in existing Realm file.");
        }
        // Primitive fields are the reverse case: their column must not be nullable, because an int
        // or a boolean cannot hold null.
        if (table.isColumnNullable(columnInfo.indexInOrderIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'indexInOrder' does support null values in the existing Realm file. Use corresponding boxed type for field 'indexInOrder' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("appTopicId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'appTopicId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("appTopicId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'appTopicId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.appTopicIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'appTopicId' does support null values in the existing Realm file. Use corresponding boxed type for field 'appTopicId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iapIsVisible")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'iapIsVisible' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iapIsVisible") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'iapIsVisible' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.iapIsVisibleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'iapIsVisible' does support null values in the existing Realm file. Use corresponding boxed type for field 'iapIsVisible' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentGroupIsNew")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentGroupIsNew' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentGroupIsNew") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'contentGroupIsNew' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.contentGroupIsNewIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentGroupIsNew' does support null values in the existing Realm file. Use corresponding boxed type for field 'contentGroupIsNew' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentGroupIsFree")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentGroupIsFree' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentGroupIsFree") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'contentGroupIsFree' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.contentGroupIsFreeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentGroupIsFree' does support null values in the existing Realm file. Use corresponding boxed type for field 'contentGroupIsFree' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iapProductId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'iapProductId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iapProductId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'iapProductId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.iapProductIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'iapProductId' is required. Either set @Required to field 'iapProductId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("publisherId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'publisherId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("publisherId") != RealmFieldType.INTEGER) {
            // The type check only tests for INTEGER, so int and long fields such as publisherId
            // and appTopicId pass the same test; the Java width appears only in the message.
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'publisherId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.publisherIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'publisherId' does support null values in the existing Realm file. Use corresponding boxed type for field 'publisherId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("publisherName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'publisherName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("publisherName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'publisherName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.publisherNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'publisherName' is required. Either set @Required to field 'publisherName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("publisherImageUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'publisherImageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("publisherImageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'publisherImageUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.publisherImageUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'publisherImageUrl' is required. Either set @Required to field 'publisherImageUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("publisherUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'publisherUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("publisherUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'publisherUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.publisherUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'publisherUrl' is required. Either set @Required to field 'publisherUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isShownAsNew")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isShownAsNew' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isShownAsNew") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isShownAsNew' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isShownAsNewIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isShownAsNew' does support null values in the existing Realm file. Use corresponding boxed type for field 'isShownAsNew' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isFeatured")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isFeatured' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isFeatured") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isFeatured' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isFeaturedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isFeatured' does support null values in the existing Realm file. Use corresponding boxed type for field 'isFeatured' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isAutoplay")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isAutoplay' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isAutoplay") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isAutoplay' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isAutoplayIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isAutoplay' does support null values in the existing Realm file. Use corresponding boxed type for field 'isAutoplay' or migrate using RealmObjectSchema.setNullable().");
        }
        // The link field's messages differ from those of the value fields, but the same presence
        // and type checks apply, with LIST as the required type.
        if (!columnTypes.containsKey("tracks")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tracks'");
        }
        if (columnTypes.get("tracks") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmTrack' for field 'tracks'");
        }
        // The track table must exist before the link target can be compared with it.
        if (!transaction.hasTable("class_RealmTrack")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmTrack' for field 'tracks'");
        }
        Table trackTable = transaction.getTable("class_RealmTrack");
        // Compares the table that the tracks column actually links to with the track table by
        // schema, so a link into a table with different columns is rejected.
        if (!table.getLinkTarget(columnInfo.tracksIndex).hasSameSchema(trackTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'tracks': '" + table.getLinkTarget(columnInfo.tracksIndex).getName() + "' expected - was '" + trackTable.getName() + "'");
        }
        // Reached only when every field has passed, so the returned indexes describe a table that
        // fully matches this class.
        return columnInfo;
    }

    /**
     * The same name that initTable and validateTable use: the class_ prefix plus the class name
     * identifies this class's table in the file.
     */
    public static String getTableName() {
        return "class_RealmContentGroup";
    }

    /**
     * Returns the shared unmodifiable list itself.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Writes the keys present in json into a managed object and returns it. With update true, an
     * existing row whose primary key equals json's contentGroupId is reused; otherwise a new
     * object is created. Keys absent from json are left as they are. Example: with update true, an
     * existing row 7 and json {"contentGroupId":7,"isFeatured":true}, only isFeatured changes, and
     * the names, tracks and other flags of row 7 stay.
     */
    @SuppressWarnings("cast")
    public static com.jaltavan.audiojoy.content.model.RealmContentGroup createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.jaltavan.audiojoy.content.model.RealmContentGroup obj = null;
        // The lookup by key happens only in update mode; with update false the code goes straight
        // to creating an object.
        if (update) {
            Table table = realm.getTable(com.jaltavan.audiojoy.content.model.RealmContentGroup.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true for a missing key, so a missing or null key leaves
            // rowIndex at NO_MATCH and falls through to creation below.
            if (!json.isNull("contentGroupId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("contentGroupId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // Builds an unbound proxy and ties it to the found row, the set-up sequence the
                // constructor leaves to its callers.
                obj = new io.realm.RealmContentGroupRealmProxy(realm.schema.getColumnInfo(com.jaltavan.audiojoy.content.model.RealmContentGroup.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Creation path, where the key decides which createObject overload runs. A present
        // non-null key becomes the new row's primary key, a present JSON null is passed as null,
        // and an absent key uses the overload without a key.
        if (obj == null) {
            if (json.has("contentGroupId")) {
                if (json.isNull("contentGroupId")) {
                    obj = (io.realm.RealmContentGroupRealmProxy) realm.createObject(com.jaltavan.audiojoy.content.model.RealmContentGroup.class, null);
                } else {
                    obj = (io.realm.RealmContentGroupRealmProxy) realm.createObject(com.jaltavan.audiojoy.content.model.RealmContentGroup.class, Long.valueOf(json.getLong("contentGroupId")));
                }
            } else {
                obj = (io.realm.RealmContentGroupRealmProxy) realm.createObject(com.jaltavan.audiojoy.content.model.RealmContentGroup.class);
            }
        }
        // Every present key is written next, including contentGroupId, even though the object was
        // just found or created with that same key. A primitive field cannot hold null, so JSON
        // null for any of them throws IllegalArgumentException; fields written before that point
        // stay written.
        if (json.has("contentGroupId")) {
            if (json.isNull("contentGroupId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field contentGroupId to null.");
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupId((long) json.getLong("contentGroupId"));
            }
        }
        // String fields map JSON null to a column null and otherwise take the value of getString.
        if (json.has("contentGroupName")) {
            if (json.isNull("contentGroupName")) {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupName(null);
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupName((String) json.getString("contentGroupName"));
            }
        }
        if (json.has("contentGroupShortName")) {
            if (json.isNull("contentGroupShortName")) {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupShortName(null);
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupShortName((String) json.getString("contentGroupShortName"));
            }
        }
        if (json.has("contentGroupImageUrl")) {
            if (json.isNull("contentGroupImageUrl")) {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupImageUrl(null);
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupImageUrl((String) json.getString("contentGroupImageUrl"));
            }
        }
        if (json.has("contentGroupIapPrice")) {
            if (json.isNull("contentGroupIapPrice")) {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupIapPrice(null);
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupIapPrice((String) json.getString("contentGroupIapPrice"));
            }
        }
        if (json.has("contentGroupDescription")) {
            if (json.isNull("contentGroupDescription")) {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupDescription(null);
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupDescription((String) json.getString("contentGroupDescription"));
            }
        }
        // Int fields are read with getInt, long fields with getLong and flags with getBoolean;
        // each throws JSONException when the value cannot be read as that type.
        if (json.has("indexInOrder")) {
            if (json.isNull("indexInOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field indexInOrder to null.");
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$indexInOrder((int) json.getInt("indexInOrder"));
            }
        }
        if (json.has("appTopicId")) {
            if (json.isNull("appTopicId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field appTopicId to null.");
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$appTopicId((long) json.getLong("appTopicId"));
            }
        }
        if (json.has("iapIsVisible")) {
            if (json.isNull("iapIsVisible")) {
                throw new IllegalArgumentException("Trying to set non-nullable field iapIsVisible to null.");
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$iapIsVisible((boolean) json.getBoolean("iapIsVisible"));
            }
        }
        if (json.has("contentGroupIsNew")) {
            if (json.isNull("contentGroupIsNew")) {
                throw new IllegalArgumentException("Trying to set non-nullable field contentGroupIsNew to null.");
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupIsNew((boolean) json.getBoolean("contentGroupIsNew"));
            }
        }
        if (json.has("contentGroupIsFree")) {
            if (json.isNull("contentGroupIsFree")) {
                throw new IllegalArgumentException("Trying to set non-nullable field contentGroupIsFree to null.");
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$contentGroupIsFree((boolean) json.getBoolean("contentGroupIsFree"));
            }
        }
        if (json.has("iapProductId")) {
            if (json.isNull("iapProductId")) {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$iapProductId(null);
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$iapProductId((String) json.getString("iapProductId"));
            }
        }
        // Same null rule as the other primitive fields. Keys are handled in FIELD_NAMES order, not
        // JSON order, so a bad value here stops every later key in that order from being applied.
        if (json.has("publisherId")) {
            if (json.isNull("publisherId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field publisherId to null.");
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$publisherId((int) json.getInt("publisherId"));
            }
        }
        if (json.has("publisherName")) {
            if (json.isNull("publisherName")) {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$publisherName(null);
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$publisherName((String) json.getString("publisherName"));
            }
        }
        if (json.has("publisherImageUrl")) {
            if (json.isNull("publisherImageUrl")) {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$publisherImageUrl(null);
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$publisherImageUrl((String) json.getString("publisherImageUrl"));
            }
        }
        if (json.has("publisherUrl")) {
            if (json.isNull("publisherUrl")) {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$publisherUrl(null);
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$publisherUrl((String) json.getString("publisherUrl"));
            }
        }
        if (json.has("isShownAsNew")) {
            if (json.isNull("isShownAsNew")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isShownAsNew to null.");
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$isShownAsNew((boolean) json.getBoolean("isShownAsNew"));
            }
        }
        if (json.has("isFeatured")) {
            if (json.isNull("isFeatured")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isFeatured to null.");
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$isFeatured((boolean) json.getBoolean("isFeatured"));
            }
        }
        if (json.has("isAutoplay")) {
            if (json.isNull("isAutoplay")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isAutoplay to null.");
            } else {
                ((RealmContentGroupRealmProxyInterface)obj).realmSet$isAutoplay((boolean) json.getBoolean("isAutoplay"));
            }
        }
        // JSON null for tracks empties the list through realmSet$tracks. An array replaces the
        // list's contents in array order, and each element is created or updated through the track
        // proxy with the same update flag. Example: an array of two track objects leaves exactly
        // two links, whatever the list held before.
        if (json.has("tracks")) {
            if (json.isNull("tracks")) {
                ((RealmContentGroupRealmProxyInterface) obj).realmSet$tracks(null);
            } else {
                ((RealmContentGroupRealmProxyInterface) obj).realmGet$tracks().clear();
                // The list has already been cleared when getJSONArray runs, and getJSONArray
                // throws JSONException if tracks holds something other than an array.
                JSONArray array = json.getJSONArray("tracks");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object, or getJSONObject throws; each
                    // result is appended as soon as it is made.
                    com.jaltavan.audiojoy.content.model.RealmTrack item = RealmTrackRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((RealmContentGroupRealmProxyInterface) obj).realmGet$tracks().add(item);
                }
            }
        }
        // The returned object is either the proxy bound to the found row or the object that
        // createObject returned.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created managed object. Unlike the
     * JSONObject variant there is no lookup of an existing row, and createObject is called without
     * a key. Fields are applied in the order they appear in the stream, so contentGroupId is set
     * whenever it is met.
     */
    @SuppressWarnings("cast")
    public static com.jaltavan.audiojoy.content.model.RealmContentGroup createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.jaltavan.audiojoy.content.model.RealmContentGroup obj = realm.createObject(com.jaltavan.audiojoy.content.model.RealmContentGroup.class);
        // The reader must be at the start of an object. beginObject consumes the opening brace and
        // endObject the closing one, leaving the reader just past this object for its caller, such
        // as a parent's array loop.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("contentGroupId")) {
                // peek looks at the next token without consuming it. A null token is consumed with
                // skipValue so the reader stays aligned, both before this exception and before the
                // null assignments of the string fields.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field contentGroupId to null.");
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupId((long) reader.nextLong());
                }
            } else if (name.equals("contentGroupName")) {
                // A string field takes JSON null as a column null; any other token is read with
                // nextString.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupName(null);
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupName((String) reader.nextString());
                }
            } else if (name.equals("contentGroupShortName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupShortName(null);
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupShortName((String) reader.nextString());
                }
            } else if (name.equals("contentGroupImageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupImageUrl(null);
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupImageUrl((String) reader.nextString());
                }
            } else if (name.equals("contentGroupIapPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupIapPrice(null);
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupIapPrice((String) reader.nextString());
                }
            } else if (name.equals("contentGroupDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupDescription(null);
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupDescription((String) reader.nextString());
                }
            } else if (name.equals("indexInOrder")) {
                // Int fields use nextInt, which throws when the token is not a number that fits in
                // an int; long fields use nextLong the same way.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field indexInOrder to null.");
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$indexInOrder((int) reader.nextInt());
                }
            } else if (name.equals("appTopicId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field appTopicId to null.");
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$appTopicId((long) reader.nextLong());
                }
            } else if (name.equals("iapIsVisible")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field iapIsVisible to null.");
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$iapIsVisible((boolean) reader.nextBoolean());
                }
            } else if (name.equals("contentGroupIsNew")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field contentGroupIsNew to null.");
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupIsNew((boolean) reader.nextBoolean());
                }
            } else if (name.equals("contentGroupIsFree")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field contentGroupIsFree to null.");
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$contentGroupIsFree((boolean) reader.nextBoolean());
                }
            } else if (name.equals("iapProductId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$iapProductId(null);
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$iapProductId((String) reader.nextString());
                }
            } else if (name.equals("publisherId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field publisherId to null.");
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$publisherId((int) reader.nextInt());
                }
            } else if (name.equals("publisherName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$publisherName(null);
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$publisherName((String) reader.nextString());
                }
            } else if (name.equals("publisherImageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$publisherImageUrl(null);
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$publisherImageUrl((String) reader.nextString());
                }
            } else if (name.equals("publisherUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$publisherUrl(null);
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$publisherUrl((String) reader.nextString());
                }
            } else if (name.equals("isShownAsNew")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isShownAsNew to null.");
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$isShownAsNew((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isFeatured")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isFeatured to null.");
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$isFeatured((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isAutoplay")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isAutoplay to null.");
                } else {
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$isAutoplay((boolean) reader.nextBoolean());
                }
            } else if (name.equals("tracks")) {
                // A null array empties the link list. Otherwise each element is read as a whole
                // track object by the track proxy, which leaves the reader after that element, and
                // is appended in stream order.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmContentGroupRealmProxyInterface) obj).realmSet$tracks(null);
                } else {
                    // Nothing is cleared before appending because the object was created in this
                    // call. If the stream names tracks twice, the second array's tracks are
                    // appended after the first.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.jaltavan.audiojoy.content.model.RealmTrack item = RealmTrackRealmProxy.createUsingJsonStream(realm, reader);
                        ((RealmContentGroupRealmProxyInterface) obj).realmGet$tracks().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included, so extra keys in the input are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Puts a standalone or foreign object into realm. If object is already managed by a Realm with
     * the same file path, it is returned as it is. Otherwise the result is a managed object: the
     * row with the same key, updated in place, when update is true and such a row exists, or else
     * a new copy. cache maps source objects to their managed counterparts so the track helpers
     * reuse them rather than copy them again.
     */
    public static com.jaltavan.audiojoy.content.model.RealmContentGroup copyOrUpdate(Realm realm, com.jaltavan.audiojoy.content.model.RealmContentGroup object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object managed by a Realm on another thread is rejected before any of its fields is
        // read; objects whose proxy state has no Realm, and non-proxy objects, pass this check.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A matching path means the object already lives in this file, so no copy is made and
        // nothing is added to cache.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        com.jaltavan.audiojoy.content.model.RealmContentGroup realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.jaltavan.audiojoy.content.model.RealmContentGroup.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The source's key is looked up in the primary key column, and only an exact match
            // switches to update.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((RealmContentGroupRealmProxyInterface) object).realmGet$contentGroupId());
            if (rowIndex != Table.NO_MATCH) {
                realmObject = new io.realm.RealmContentGroupRealmProxy(realm.schema.getColumnInfo(com.jaltavan.audiojoy.content.model.RealmContentGroup.class));
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // The found row is cached before update runs, so any later lookup of this source
                // object in cache during the same operation finds the existing row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // With no row for that key, the method falls back to creating a copy and still
                // passes the caller's update flag on, so linked tracks follow that flag.
                canUpdate = false;
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed row keyed by newObject's contentGroupId, copies every field into it,
     * then fills the tracks list. The new object is put in cache right after creation, before any
     * field or link is copied, so a link chain that leads back to newObject finds this row instead
     * of copying it again.
     */
    public static com.jaltavan.audiojoy.content.model.RealmContentGroup copy(Realm realm, com.jaltavan.audiojoy.content.model.RealmContentGroup newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The key is boxed with Long.valueOf for createObject; the row exists from here on, even
        // if a later step throws.
        com.jaltavan.audiojoy.content.model.RealmContentGroup realmObject = realm.createObject(com.jaltavan.audiojoy.content.model.RealmContentGroup.class, Long.valueOf(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupId()));
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupId(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupId());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupName(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupName());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupShortName(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupShortName());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupImageUrl(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupImageUrl());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupIapPrice(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupIapPrice());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupDescription(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupDescription());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$indexInOrder(((RealmContentGroupRealmProxyInterface) newObject).realmGet$indexInOrder());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$appTopicId(((RealmContentGroupRealmProxyInterface) newObject).realmGet$appTopicId());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$iapIsVisible(((RealmContentGroupRealmProxyInterface) newObject).realmGet$iapIsVisible());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupIsNew(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupIsNew());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupIsFree(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupIsFree());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$iapProductId(((RealmContentGroupRealmProxyInterface) newObject).realmGet$iapProductId());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$publisherId(((RealmContentGroupRealmProxyInterface) newObject).realmGet$publisherId());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$publisherName(((RealmContentGroupRealmProxyInterface) newObject).realmGet$publisherName());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$publisherImageUrl(((RealmContentGroupRealmProxyInterface) newObject).realmGet$publisherImageUrl());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$publisherUrl(((RealmContentGroupRealmProxyInterface) newObject).realmGet$publisherUrl());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$isShownAsNew(((RealmContentGroupRealmProxyInterface) newObject).realmGet$isShownAsNew());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$isFeatured(((RealmContentGroupRealmProxyInterface) newObject).realmGet$isFeatured());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$isAutoplay(((RealmContentGroupRealmProxyInterface) newObject).realmGet$isAutoplay());

        // A null source list leaves the managed list empty; otherwise entries are added in the
        // source order.
        RealmList<com.jaltavan.audiojoy.content.model.RealmTrack> tracksList = ((RealmContentGroupRealmProxyInterface) newObject).realmGet$tracks();
        if (tracksList != null) {
            RealmList<com.jaltavan.audiojoy.content.model.RealmTrack> tracksRealmList = ((RealmContentGroupRealmProxyInterface) realmObject).realmGet$tracks();
            for (int i = 0; i < tracksList.size(); i++) {
                com.jaltavan.audiojoy.content.model.RealmTrack tracksItem = tracksList.get(i);
                // A track already copied during this operation is linked as it is. Only tracks not
                // seen yet go through the track proxy's copyOrUpdate, with the caller's update
                // flag.
                com.jaltavan.audiojoy.content.model.RealmTrack cachetracks = (com.jaltavan.audiojoy.content.model.RealmTrack) cache.get(tracksItem);
                if (cachetracks != null) {
                    tracksRealmList.add(cachetracks);
                } else {
                    tracksRealmList.add(RealmTrackRealmProxy.copyOrUpdate(realm, tracksList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Builds a standalone copy of a managed object, following links at most maxDepth levels deep.
     * It returns null when currentDepth exceeds maxDepth or realmObject is null. cache records
     * each copied object with the shallowest depth at which it was reached. Example: with
     * currentDepth 0 and maxDepth 1, the group's fields are copied and its tracks are copied at
     * depth 1.
     */
    public static com.jaltavan.audiojoy.content.model.RealmContentGroup createDetachedCopy(com.jaltavan.audiojoy.content.model.RealmContentGroup realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // An object met before is returned as it is when it was first copied at the same or a
        // shallower depth, since that copy already reaches at least as far down its links.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.jaltavan.audiojoy.content.model.RealmContentGroup standaloneObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (com.jaltavan.audiojoy.content.model.RealmContentGroup)cachedObject.object;
            }
            // When an object is reached again at a shallower depth, the existing copy is reused
            // and refilled below, so its links now reach further. Example: first copied at depth 2
            // with maxDepth 2, it got null tracks; met again at depth 1, its tracks are now copied
            // at depth 2.
            standaloneObject = (com.jaltavan.audiojoy.content.model.RealmContentGroup)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // On the first visit a plain model instance is created and cached before its links are
            // followed, so a chain that comes back to this object stops at the cache check.
            standaloneObject = new com.jaltavan.audiojoy.content.model.RealmContentGroup();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$contentGroupId(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$contentGroupId());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$contentGroupName(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$contentGroupName());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$contentGroupShortName(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$contentGroupShortName());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$contentGroupImageUrl(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$contentGroupImageUrl());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$contentGroupIapPrice(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$contentGroupIapPrice());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$contentGroupDescription(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$contentGroupDescription());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$indexInOrder(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$indexInOrder());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$appTopicId(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$appTopicId());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$iapIsVisible(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$iapIsVisible());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$contentGroupIsNew(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$contentGroupIsNew());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$contentGroupIsFree(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$contentGroupIsFree());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$iapProductId(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$iapProductId());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$publisherId(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$publisherId());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$publisherName(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$publisherName());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$publisherImageUrl(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$publisherImageUrl());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$publisherUrl(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$publisherUrl());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$isShownAsNew(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$isShownAsNew());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$isFeatured(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$isFeatured());
        ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$isAutoplay(((RealmContentGroupRealmProxyInterface) realmObject).realmGet$isAutoplay());

        // At the depth limit the links are not followed. A copy at the limit therefore has null
        // tracks, while a copy that reaches further but has no tracks gets an empty list.
        if (currentDepth == maxDepth) {
            ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$tracks(null);
        } else {
            RealmList<com.jaltavan.audiojoy.content.model.RealmTrack> managedtracksList = ((RealmContentGroupRealmProxyInterface) realmObject).realmGet$tracks();
            // The new list is attached to the copy before it is filled; each element is added as
            // the track proxy returns it, which may be a copy cached earlier.
            RealmList<com.jaltavan.audiojoy.content.model.RealmTrack> standalonetracksList = new RealmList<com.jaltavan.audiojoy.content.model.RealmTrack>();
            ((RealmContentGroupRealmProxyInterface) standaloneObject).realmSet$tracks(standalonetracksList);
            // nextDepth never exceeds maxDepth here, because this branch runs only when
            // currentDepth is below it.
            int nextDepth = currentDepth + 1;
            int size = managedtracksList.size();
            for (int i = 0 ; i < size ; i++) {
                com.jaltavan.audiojoy.content.model.RealmTrack item = RealmTrackRealmProxy.createDetachedCopy(managedtracksList.get(i), nextDepth, maxDepth, cache);
                standalonetracksList.add(item);
            }
        }
        return standaloneObject;
    }

    /**
     * Overwrites an existing managed row with newObject's values. The primary key is not written,
     * since copyOrUpdate found the row by that key. The tracks list is cleared and rebuilt, so
     * afterwards it holds exactly newObject's tracks, or none when newObject's list is null.
     */
    static com.jaltavan.audiojoy.content.model.RealmContentGroup update(Realm realm, com.jaltavan.audiojoy.content.model.RealmContentGroup realmObject, com.jaltavan.audiojoy.content.model.RealmContentGroup newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupName(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupName());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupShortName(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupShortName());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupImageUrl(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupImageUrl());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupIapPrice(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupIapPrice());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupDescription(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupDescription());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$indexInOrder(((RealmContentGroupRealmProxyInterface) newObject).realmGet$indexInOrder());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$appTopicId(((RealmContentGroupRealmProxyInterface) newObject).realmGet$appTopicId());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$iapIsVisible(((RealmContentGroupRealmProxyInterface) newObject).realmGet$iapIsVisible());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupIsNew(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupIsNew());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$contentGroupIsFree(((RealmContentGroupRealmProxyInterface) newObject).realmGet$contentGroupIsFree());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$iapProductId(((RealmContentGroupRealmProxyInterface) newObject).realmGet$iapProductId());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$publisherId(((RealmContentGroupRealmProxyInterface) newObject).realmGet$publisherId());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$publisherName(((RealmContentGroupRealmProxyInterface) newObject).realmGet$publisherName());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$publisherImageUrl(((RealmContentGroupRealmProxyInterface) newObject).realmGet$publisherImageUrl());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$publisherUrl(((RealmContentGroupRealmProxyInterface) newObject).realmGet$publisherUrl());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$isShownAsNew(((RealmContentGroupRealmProxyInterface) newObject).realmGet$isShownAsNew());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$isFeatured(((RealmContentGroupRealmProxyInterface) newObject).realmGet$isFeatured());
        ((RealmContentGroupRealmProxyInterface) realmObject).realmSet$isAutoplay(((RealmContentGroupRealmProxyInterface) newObject).realmGet$isAutoplay());
        RealmList<com.jaltavan.audiojoy.content.model.RealmTrack> tracksList = ((RealmContentGroupRealmProxyInterface) newObject).realmGet$tracks();
        RealmList<com.jaltavan.audiojoy.content.model.RealmTrack> tracksRealmList = ((RealmContentGroupRealmProxyInterface) realmObject).realmGet$tracks();
        // Cleared before the null check, so a null source list empties the managed list instead of
        // keeping its old links.
        tracksRealmList.clear();
        if (tracksList != null) {
            for (int i = 0; i < tracksList.size(); i++) {
                com.jaltavan.audiojoy.content.model.RealmTrack tracksItem = tracksList.get(i);
                com.jaltavan.audiojoy.content.model.RealmTrack cachetracks = (com.jaltavan.audiojoy.content.model.RealmTrack) cache.get(tracksItem);
                if (cachetracks != null) {
                    tracksRealmList.add(cachetracks);
                } else {
                    // Tracks not found in cache go to the track proxy with update fixed at true,
                    // whatever flag the caller gave copyOrUpdate.
                    tracksRealmList.add(RealmTrackRealmProxy.copyOrUpdate(realm, tracksList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Describes a valid object as "RealmContentGroup = [" followed by one {name:value} group per
     * field, separated by commas, and a closing "]". Null strings print as null, and tracks prints
     * only its size, for example {tracks:RealmList<RealmTrack>[3]}, so the output does not walk
     * into linked rows.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Every getter calls checkIfValid, so an invalid object is caught here first and described
        // by a fixed string instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmContentGroup = [");
        stringBuilder.append("{");
        // The key is a primitive long and is appended as a number; the numeric and boolean fields
        // need no null test because their getters return primitives.
        stringBuilder.append("contentGroupId:");
        stringBuilder.append(realmGet$contentGroupId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("contentGroupName:");
        // Each string getter is called twice, once for the null test and once for the value, and
        // both reads go to the row.
        stringBuilder.append(realmGet$contentGroupName() != null ? realmGet$contentGroupName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("contentGroupShortName:");
        stringBuilder.append(realmGet$contentGroupShortName() != null ? realmGet$contentGroupShortName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("contentGroupImageUrl:");
        stringBuilder.append(realmGet$contentGroupImageUrl() != null ? realmGet$contentGroupImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("contentGroupIapPrice:");
        stringBuilder.append(realmGet$contentGroupIapPrice() != null ? realmGet$contentGroupIapPrice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("contentGroupDescription:");
        stringBuilder.append(realmGet$contentGroupDescription() != null ? realmGet$contentGroupDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("indexInOrder:");
        // indexInOrder goes through the int getter, so the value printed is the one narrowed from
        // the long column.
        stringBuilder.append(realmGet$indexInOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("appTopicId:");
        stringBuilder.append(realmGet$appTopicId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("iapIsVisible:");
        stringBuilder.append(realmGet$iapIsVisible());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("contentGroupIsNew:");
        stringBuilder.append(realmGet$contentGroupIsNew());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("contentGroupIsFree:");
        stringBuilder.append(realmGet$contentGroupIsFree());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("iapProductId:");
        stringBuilder.append(realmGet$iapProductId() != null ? realmGet$iapProductId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("publisherId:");
        stringBuilder.append(realmGet$publisherId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("publisherName:");
        stringBuilder.append(realmGet$publisherName() != null ? realmGet$publisherName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("publisherImageUrl:");
        stringBuilder.append(realmGet$publisherImageUrl() != null ? realmGet$publisherImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("publisherUrl:");
        stringBuilder.append(realmGet$publisherUrl() != null ? realmGet$publisherUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isShownAsNew:");
        stringBuilder.append(realmGet$isShownAsNew());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isFeatured:");
        stringBuilder.append(realmGet$isFeatured());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isAutoplay:");
        stringBuilder.append(realmGet$isAutoplay());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("tracks:");
        // Calling realmGet$tracks here also builds and caches the tracks list if it was not built
        // yet.
        stringBuilder.append("RealmList<RealmTrack>[").append(realmGet$tracks().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding state: the static helpers set the Realm and the row on fresh proxies
     * through it, and realmSet$tracks compares the Realms of linked objects through it.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Cache for realmGet$tracks: null until the first call, then the same list for the life of
     * this proxy. realmSet$tracks writes the LinkView directly and leaves this field unchanged.
     */
    private RealmList<com.jaltavan.audiojoy.content.model.RealmTrack> tracksRealmList;

}
