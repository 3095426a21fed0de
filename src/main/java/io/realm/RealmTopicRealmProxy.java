/*
 * Binds a topic record, a long primary key plus an optional name, to a two-column table named
 * class_RealmTopic. initTable creates that table with a search index and primary key on topicId.
 * validateTable checks an existing file against the same shape and returns the column indexes that
 * each proxy instance then uses for its row reads and writes. Objects enter the store from a
 * parsed JSON object, from a streaming JSON reader, or by copying a plain instance, and
 * copyOrUpdate chooses between overwriting a row found by key and inserting a new one.
 * createDetachedCopy goes the other way, filling a plain instance from a stored one.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jaltavan.audiojoy.content.model.RealmTopic;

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

public class RealmTopicRealmProxy extends RealmTopic
    implements RealmObjectProxy, RealmTopicRealmProxyInterface {

    /**
     * Looks up the position of each of the two fields once per table, so the accessors index the
     * row directly instead of searching by name on every call.
     */
    static final class RealmTopicColumnInfo extends ColumnInfo {

        public final long topicIdIndex;
        public final long topicNameIndex;

        RealmTopicColumnInfo(String path, Table table) {
            // Capacity 2 matches the two fields registered below; the map is handed to the base
            // class as the name-to-index lookup.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.topicIdIndex = getValidColumnIndex(path, table, "RealmTopic", "topicId");
            indicesMap.put("topicId", this.topicIdIndex);
            this.topicNameIndex = getValidColumnIndex(path, table, "RealmTopic", "topicName");
            indicesMap.put("topicName", this.topicNameIndex);

            setIndicesMap(indicesMap);
        }

    }
    private final RealmTopicColumnInfo columnInfo;
    /**
     * Holds the realm and row this instance is attached to; both must be set before any accessor
     * runs, because every accessor dereferences them. The static helpers below do this right after
     * constructing a proxy.
     */
    private final ProxyState proxyState;
    /**
     * Fixed field order returned as-is by getFieldNames; the unmodifiable wrapper keeps callers
     * from altering the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("topicId");
        fieldNames.add("topicName");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must really be a RealmTopicColumnInfo or the cast throws ClassCastException; no
     * row is bound here, so the instance is unusable until its proxy state receives a realm and a
     * row.
     */
    RealmTopicRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmTopicColumnInfo) columnInfo;
        this.proxyState = new ProxyState(RealmTopic.class);
    }

    @SuppressWarnings("cast")
    public long realmGet$topicId() {
        // Each accessor first asks the owning realm to confirm it is still usable, so a problem is
        // reported before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.topicIdIndex);
    }

    public void realmSet$topicId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.topicIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$topicName() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.topicNameIndex);
    }

    public void realmSet$topicName(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null name is stored with setNull rather than passed to setString; this relies on
        // topicName being created as a NULLABLE column in initTable.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.topicNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.topicNameIndex, (String) value);
    }

    /**
     * Creates the table only when it is absent; an existing table is returned without any shape
     * check, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmTopic")) {
            Table table = transaction.getTable("class_RealmTopic");
            table.addColumn(RealmFieldType.INTEGER, "topicId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "topicName", Table.NULLABLE);
            // The search index and primary key on topicId are both required later by
            // validateTable, so a table created here passes those two checks.
            table.addSearchIndex(table.getColumnIndex("topicId"));
            table.setPrimaryKey("topicId");
            return table;
        }
        return transaction.getTable("class_RealmTopic");
    }

    /**
     * Checks run in order: the table exists, it has exactly two columns, then each field's
     * presence, type and nullability, with the primary key and search index also checked for
     * topicId. The first mismatch throws. For example, a file whose topicName column is not
     * nullable passes every check up to the last and then fails there.
     */
    public static RealmTopicColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmTopic")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmTopic class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmTopic");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The bound of 2 is safe only because the column count was just checked to be exactly 2.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        final RealmTopicColumnInfo columnInfo = new RealmTopicColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("topicId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'topicId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("topicId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'topicId' in existing Realm file.");
        }
        // A nullable key column that actually holds a null row ends validation with
        // IllegalStateException instead of a migration exception; a nullable key column with no
        // null rows passes this check.
        if (table.isColumnNullable(columnInfo.topicIdIndex) && table.findFirstNull(columnInfo.topicIdIndex) != Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'topicId'. Either maintain the same type for primary key field 'topicId', or remove the object with null value before migration.");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("topicId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'topicId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("topicId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'topicId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("topicName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'topicName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("topicName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'topicName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.topicNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'topicName' is required. Either set @Required to field 'topicName' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * The same table name that initTable and validateTable use as a literal.
     */
    public static String getTableName() {
        return "class_RealmTopic";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set, the row whose key equals the JSON topicId is reused; otherwise a new object
     * is created, keyed by topicId when the JSON has one. Only keys present in the JSON are then
     * written, so an absent key leaves the stored value alone. Example: update=true,
     * {"topicId":5,"topicName":null}, and row 5 exists, so row 5 is reused and its name is set to
     * null. A JSON null topicId ends in IllegalArgumentException after the creation step.
     */
    @SuppressWarnings("cast")
    public static RealmTopic createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmTopic obj = null;
        if (update) {
            Table table = realm.getTable(RealmTopic.class);
            final long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json isNull is true both for a missing key and for an explicit null, so in
            // either case no lookup is made and rowIndex stays NO_MATCH.
            if (!json.isNull("topicId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("topicId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final ColumnInfo topicColumnInfo = realm.schema.getColumnInfo(RealmTopic.class);
                obj = new RealmTopicRealmProxy(topicColumnInfo);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        if (obj == null) {
            if (json.has("topicId")) {
                if (json.isNull("topicId")) {
                    obj = (RealmTopicRealmProxy) realm.createObject(RealmTopic.class, null);
                } else {
                    obj = (RealmTopicRealmProxy) realm.createObject(RealmTopic.class, json.getLong("topicId"));
                }
            } else {
                obj = (RealmTopicRealmProxy) realm.createObject(RealmTopic.class);
            }
        }
        // topicId is written again even when the row was found by that key, storing the same
        // value.
        if (json.has("topicId")) {
            if (json.isNull("topicId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field topicId to null.");
            } else {
                ((RealmTopicRealmProxyInterface) obj).realmSet$topicId((long) json.getLong("topicId"));
            }
        }
        if (json.has("topicName")) {
            if (json.isNull("topicName")) {
                ((RealmTopicRealmProxyInterface) obj).realmSet$topicName(null);
            } else {
                ((RealmTopicRealmProxyInterface) obj).realmSet$topicName((String) json.getString("topicName"));
            }
        }
        return obj;
    }

    /**
     * Creates the object before reading anything and then sets fields as their names arrive. There
     * is no lookup by key, so this path never updates an existing row.
     */
    @SuppressWarnings("cast")
    public static RealmTopic createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmTopic obj = realm.createObject(RealmTopic.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("topicId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, leaving the reader positioned
                    // after the bad value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field topicId to null.");
                } else {
                    ((RealmTopicRealmProxyInterface) obj).realmSet$topicId((long) reader.nextLong());
                }
            } else if (name.equals("topicName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmTopicRealmProxyInterface) obj).realmSet$topicName(null);
                } else {
                    ((RealmTopicRealmProxyInterface) obj).realmSet$topicName((String) reader.nextString());
                }
            } else {
                // Values of unknown names are skipped so the reader stays aligned on the next name
                // instead of failing on an unread value.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Rejects an object owned by a realm on another thread, and returns unchanged an object
     * already owned by a realm at this realm's path. Otherwise, with update set, it looks up the
     * row keyed by the object's topicId and overwrites it. When update is off or no row has that
     * key, it inserts a copy.
     */
    public static RealmTopic copyOrUpdate(Realm realm, RealmTopic object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the object already lives in this store, so no copy or update is made and
        // the cache is not touched.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        RealmTopic realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmTopic.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, ((RealmTopicRealmProxyInterface) object).realmGet$topicId());
            if (rowIndex != Table.NO_MATCH) {
                final ColumnInfo topicColumnInfo = realm.schema.getColumnInfo(RealmTopic.class);
                realmObject = new RealmTopicRealmProxy(topicColumnInfo);
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // Records the source-to-stored mapping so that later lookups of the same source
                // object within this copy reuse this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the update path is abandoned and the object is inserted
                // as new.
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
     * Creates the row with the source's key, registers it in the cache before copying fields, then
     * copies both fields; topicId ends up set twice with the same value.
     */
    public static RealmTopic copy(Realm realm, RealmTopic newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmTopic realmObject = realm.createObject(RealmTopic.class, ((RealmTopicRealmProxyInterface) newObject).realmGet$topicId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((RealmTopicRealmProxyInterface) realmObject).realmSet$topicId(((RealmTopicRealmProxyInterface) newObject).realmGet$topicId());
        ((RealmTopicRealmProxyInterface) realmObject).realmSet$topicName(((RealmTopicRealmProxyInterface) newObject).realmGet$topicName());
        return realmObject;
    }

    /**
     * Returns null when realmObject is null or currentDepth exceeds maxDepth. A cached instance
     * met again at the same or a deeper level is returned as-is. One met at a shallower level is
     * refilled and its minDepth lowered. Example: first copied at depth 3, then met at depth 1, so
     * 1 < 3, the same instance is refilled and minDepth becomes 1. A later meeting at depth 2
     * simply returns it.
     */
    public static RealmTopic createDetachedCopy(RealmTopic realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        RealmTopic standaloneObject = null;
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<RealmModel> cachedObject = cache.get(realmObject);
            if (cachedObject != null) {
                // Reuse cached object or recreate it because it was encountered at a lower depth.
                if (currentDepth >= cachedObject.minDepth) {
                    return (RealmTopic)cachedObject.object;
                }
                standaloneObject = (RealmTopic)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            } else {
                standaloneObject = new RealmTopic();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
            }
            ((RealmTopicRealmProxyInterface) standaloneObject).realmSet$topicId(((RealmTopicRealmProxyInterface) realmObject).realmGet$topicId());
            ((RealmTopicRealmProxyInterface) standaloneObject).realmSet$topicName(((RealmTopicRealmProxyInterface) realmObject).realmGet$topicName());
        }
        return standaloneObject;
    }

    /**
     * Copies only topicName; the key is left alone because the row was found by that same key.
     */
    static RealmTopic update(Realm realm, RealmTopic realmObject, RealmTopic newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((RealmTopicRealmProxyInterface) realmObject).realmSet$topicName(((RealmTopicRealmProxyInterface) newObject).realmGet$topicName());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object yields a fixed text without reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output for id 7 and name Sleep: RealmTopic = [{topicId:7},{topicName:Sleep}]; a
        // null name prints as null.
        StringBuilder stringBuilder = new StringBuilder("RealmTopic = [");
        stringBuilder.append("{topicId:");
        stringBuilder.append(realmGet$topicId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{topicName:");
        stringBuilder.append(realmGet$topicName() != null ? realmGet$topicName() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

}
