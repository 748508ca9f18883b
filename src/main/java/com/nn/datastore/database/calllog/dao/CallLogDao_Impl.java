/*
 * Reads and writes call log rows in call_log_entry_entity and assembles them with their contacts,
 * snapshots and DTMF events. Each operation is returned as an RxJava Single, Maybe, Completable or
 * Observable, and its database work runs only when subscribed. Writes go through two statement
 * adapters and a shared DELETE statement built in the constructor, and each write runs in its own
 * transaction. Reads that return CallLogRelation walk one cursor twice: the first pass gathers
 * contact ids and entry ids into LongSparseArray maps, the private __fetchRelationship methods
 * fill those maps with batched IN queries (the contact fetch in turn loads DTMF codes and
 * supported devices), and the second pass builds results from the filled maps.
 * getSimpleCallLogList instead does all its joins in one SQL statement and groups DTMF rows per
 * entry in memory, while enum columns are stored as constant names and converted by private switch
 * helpers.
 */
package com.nn.datastore.database.calllog.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.AmbiguousColumnResolver;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nn.datastore.database.calllog.entity.CallLogEntryEntity;
import com.nn.datastore.database.calllog.entity.DtmfEventEntity;
import com.nn.datastore.database.calllog.entity.MissingSnapshotsReasonEntity;
import com.nn.datastore.database.calllog.entity.SnapshotEntity;
import com.nn.datastore.database.calllog.entity.relation.CallLogRelation;
import com.nn.datastore.database.calllog.entity.relation.SimpleCallLogResult;
import com.nn.datastore.database.contact.entity.ContactEntity;
import com.nn.datastore.database.contact.entity.DtmfCodeEntity;
import com.nn.datastore.database.contact.entity.EmbeddedCameraSettings;
import com.nn.datastore.database.contact.entity.EmbeddedIconSet;
import com.nn.datastore.database.contact.entity.EmbeddedSupportedDevice;
import com.nn.datastore.database.contact.entity.SupportedDeviceEntity;
import com.nn.datastore.database.contact.entity.relation.ContactShallowRelation;
import com.nn.datastore.database.converter.DateConverter;

import cz.ixnenia.android.my2nbase.type.FaceTrackingState;
import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CallLogDao_Impl extends CallLogDao {
  // Every query, transaction and compiled statement of this class goes through this database. The
  // relation helpers use it too, so they run inside whatever transaction the calling read has
  // already opened.
  private final RoomDatabase __db;

  // Reusable INSERT OR REPLACE statement for call log rows. insertCallLogEntry uses it to add an
  // entry, or overwrite a clashing one, and to get back the row id.
  private final EntityInsertionAdapter<CallLogEntryEntity> __insertionAdapterOfCallLogEntryEntity;

  // Reusable UPDATE OR REPLACE statement that matches rows by callLogEntryId. It is used only by
  // updateCallLogEntry.
  private final EntityDeletionOrUpdateAdapter<CallLogEntryEntity> __updateAdapterOfCallLogEntryEntity;

  // Shared DELETE statement with no WHERE clause. clearCallLog acquires it, runs it and releases
  // it, so one compiled statement serves every call.
  private final SharedSQLiteStatement __preparedStmtOfClearCallLog;

  // Turns the nullable Long read from contact_entity.timeFavorited into the Date that
  // ContactEntity takes while contacts are loaded for relations. One instance serves every call.
  private final DateConverter __dateConverter = new DateConverter();

  // Only creates the three statement holders. No SQL runs here: each holder supplies its text
  // through createQuery, and the statement is compiled when it is first acquired.
  public CallLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallLogEntryEntity = new EntityInsertionAdapter<CallLogEntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique key, such as an existing callLogEntryId,
        // is removed and the new row is written in its place. nullif(?, 0) sends an id of 0 as
        // NULL, so 0 acts as "no id yet" and the key comes from the database. For example, an
        // entity with id 0 is inserted as a new row, while an entity with id 15 replaces any
        // existing row 15.
        return "INSERT OR REPLACE INTO `call_log_entry_entity` (`callLogEntryId`,`sipDeviceId`,`contactId`,`sipCallReference`,`callCorrelationId`,`callStartTimestamp`,`callDurationS`,`callType`,`missingSnapshotsReason`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CallLogEntryEntity entity) {
        // Parameter positions 1 to 9 follow the column list in createQuery. Reordering either side
        // without the other would write values into the wrong columns.
        statement.bindLong(1, entity.getCallLogEntryId());
        statement.bindLong(2, entity.getSipDeviceId());
        statement.bindLong(3, entity.getContactId());
        // Nullable strings are bound as SQL NULL explicitly, because bindString on a statement
        // does not accept null.
        if (entity.getSipCallReference() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSipCallReference());
        }
        if (entity.getCallCorrelationId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCallCorrelationId());
        }
        statement.bindLong(6, entity.getCallStartTimestamp());
        statement.bindLong(7, entity.getCallDurationS());
        statement.bindLong(8, entity.getCallType());
        // A null reason is stored as NULL and is read back as null, because the readers check
        // isNull before converting.
        if (entity.getMissingSnapshotsReason() == null) {
          statement.bindNull(9);
        } else {
          // The enum is stored as its constant name. The stringToEnum helper at the end of the
          // class reads it back, so the stored text must keep matching the constant names exactly.
          statement.bindString(9, __MissingSnapshotsReasonEntity_enumToString(entity.getMissingSnapshotsReason()));
        }
      }
    };
    this.__updateAdapterOfCallLogEntryEntity = new EntityDeletionOrUpdateAdapter<CallLogEntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sets every column, including the key, and finds the row by the entity's callLogEntryId.
        // OR REPLACE makes a clash on another unique column delete the conflicting row instead of
        // failing the update.
        return "UPDATE OR REPLACE `call_log_entry_entity` SET `callLogEntryId` = ?,`sipDeviceId` = ?,`contactId` = ?,`sipCallReference` = ?,`callCorrelationId` = ?,`callStartTimestamp` = ?,`callDurationS` = ?,`callType` = ?,`missingSnapshotsReason` = ? WHERE `callLogEntryId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CallLogEntryEntity entity) {
        // Positions 1 to 9 are the same as in the insert adapter, in the same order.
        statement.bindLong(1, entity.getCallLogEntryId());
        statement.bindLong(2, entity.getSipDeviceId());
        statement.bindLong(3, entity.getContactId());
        if (entity.getSipCallReference() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSipCallReference());
        }
        if (entity.getCallCorrelationId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCallCorrelationId());
        }
        statement.bindLong(6, entity.getCallStartTimestamp());
        statement.bindLong(7, entity.getCallDurationS());
        statement.bindLong(8, entity.getCallType());
        if (entity.getMissingSnapshotsReason() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, __MissingSnapshotsReasonEntity_enumToString(entity.getMissingSnapshotsReason()));
        }
        // Position 10 feeds the WHERE clause. The row whose id equals the entity's id is
        // rewritten, and if no such row exists nothing changes.
        statement.bindLong(10, entity.getCallLogEntryId());
      }
    };
    this.__preparedStmtOfClearCallLog = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row of call_log_entry_entity. The whitespace around the statement is
        // ignored by SQLite.
        final String _query = "\n"
                + "            DELETE FROM call_log_entry_entity\n"
                + "        ";
        return _query;
      }
    };
  }

  // Returns a cold Single: nothing is written until subscription. Each subscription inserts the
  // entity again in its own transaction and emits the row id reported by insertAndReturnId.
  @Override
  public Single<Long> insertCallLogEntry(final CallLogEntryEntity callLogEntryEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The write commits only once setTransactionSuccessful has run. If the insert throws,
        // endTransaction in the finally block rolls it back and the Single signals the error.
        __db.beginTransaction();
        try {
          // The returned id is the row id of the inserted row. When the entity's id was 0, this is
          // the value the database assigned.
          final Long _result = __insertionAdapterOfCallLogEntryEntity.insertAndReturnId(callLogEntryEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Completes once the UPDATE has run, whether or not any row matched. A missing entry therefore
  // does not turn into an error.
  @Override
  public Completable updateCallLogEntry(final CallLogEntryEntity callLogEntryEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of affected rows, and that count is discarded here.
          __updateAdapterOfCallLogEntryEntity.handle(callLogEntryEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Deletes all call log entries in one statement and one transaction when the Completable is
  // subscribed.
  @Override
  public Completable clearCallLog() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally
        // block. It therefore goes back to the holder even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCallLog.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is not used. An already empty table still completes
            // normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearCallLog.release(_stmt);
        }
      }
    });
  }

  // Emits the entry with this id together with its contact, snapshots and DTMF events. It
  // completes empty when no row matches, because Maybe.fromCallable treats a null result as "no
  // value".
  @Override
  public Maybe<CallLogRelation> getCallLogEntryById(final long callLogEntryId) {
    final String _sql = "\n"
            + "            SELECT      *\n"
            + "            FROM        call_log_entry_entity c\n"
            + "            WHERE       c.callLogEntryId = ?\n"
            + "        ";
    // The query object is acquired and bound once, on the caller's thread, and every subscription
    // reuses it. It returns to Room's pool only in finalize below, when the Callable is garbage
    // collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callLogEntryId);
    return Maybe.fromCallable(new Callable<CallLogRelation>() {
      @Override
      @Nullable
      public CallLogRelation call() throws Exception {
        // One transaction covers the main query and the three relation fetches, so the related
        // rows come from the same database state as the entry itself.
        __db.beginTransaction();
        try {
          // The true flag lets Room copy the result into memory when needed. The cursor is walked
          // twice, so the second pass must see the same rows.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow makes a renamed or missing column fail at once with an
            // exception instead of silently reading the wrong data.
            final int _cursorIndexOfCallLogEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "callLogEntryId");
            final int _cursorIndexOfSipDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sipDeviceId");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfSipCallReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sipCallReference");
            final int _cursorIndexOfCallCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "callCorrelationId");
            final int _cursorIndexOfCallStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "callStartTimestamp");
            final int _cursorIndexOfCallDurationS = CursorUtil.getColumnIndexOrThrow(_cursor, "callDurationS");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
            final int _cursorIndexOfMissingSnapshotsReason = CursorUtil.getColumnIndexOrThrow(_cursor, "missingSnapshotsReason");
            // Key maps for the three relations. Contacts are keyed by contactId with null
            // placeholders, and snapshots and DTMF events are keyed by callLogEntryId with empty
            // lists.
            final LongSparseArray<ContactShallowRelation> _collectionContactEntity = new LongSparseArray<ContactShallowRelation>();
            final LongSparseArray<ArrayList<SnapshotEntity>> _collectionSnapshotEntity = new LongSparseArray<ArrayList<SnapshotEntity>>();
            final LongSparseArray<ArrayList<DtmfEventEntity>> _collectionDtmfEventEntity = new LongSparseArray<ArrayList<DtmfEventEntity>>();
            // The first pass only collects keys. LongSparseArray holds one value per key, so
            // duplicates collapse and each contact or entry is fetched once.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfContactId);
              _collectionContactEntity.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              // An empty list is put only when the key is absent. An entry with no snapshots or
              // DTMF events therefore still ends up with an empty list rather than null.
              if (!_collectionSnapshotEntity.containsKey(_tmpKey_1)) {
                _collectionSnapshotEntity.put(_tmpKey_1, new ArrayList<SnapshotEntity>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              if (!_collectionDtmfEventEntity.containsKey(_tmpKey_2)) {
                _collectionDtmfEventEntity.put(_tmpKey_2, new ArrayList<DtmfEventEntity>());
              }
            }
            // Rewinds to before the first row, so the cursor can be walked again after the
            // relation queries have filled the maps.
            _cursor.moveToPosition(-1);
            // All three fetches must finish before the second pass reads the maps. Their order
            // among themselves does not affect the result.
            __fetchRelationshipcontactEntityAscomNnDatastoreDatabaseContactEntityRelationContactShallowRelation(_collectionContactEntity);
            __fetchRelationshipsnapshotEntityAscomNnDatastoreDatabaseCalllogEntitySnapshotEntity(_collectionSnapshotEntity);
            __fetchRelationshipdtmfEventEntityAscomNnDatastoreDatabaseCalllogEntityDtmfEventEntity(_collectionDtmfEventEntity);
            final CallLogRelation _result;
            // Only the first row is turned into a result. An empty cursor leads to null, which the
            // Maybe reports as empty.
            if (_cursor.moveToFirst()) {
              final CallLogEntryEntity _tmpCallLogEntry;
              final long _tmpCallLogEntryId;
              _tmpCallLogEntryId = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              final long _tmpSipDeviceId;
              _tmpSipDeviceId = _cursor.getLong(_cursorIndexOfSipDeviceId);
              final long _tmpContactId;
              _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
              final String _tmpSipCallReference;
              if (_cursor.isNull(_cursorIndexOfSipCallReference)) {
                _tmpSipCallReference = null;
              } else {
                _tmpSipCallReference = _cursor.getString(_cursorIndexOfSipCallReference);
              }
              final String _tmpCallCorrelationId;
              if (_cursor.isNull(_cursorIndexOfCallCorrelationId)) {
                _tmpCallCorrelationId = null;
              } else {
                _tmpCallCorrelationId = _cursor.getString(_cursorIndexOfCallCorrelationId);
              }
              final long _tmpCallStartTimestamp;
              _tmpCallStartTimestamp = _cursor.getLong(_cursorIndexOfCallStartTimestamp);
              final long _tmpCallDurationS;
              _tmpCallDurationS = _cursor.getLong(_cursorIndexOfCallDurationS);
              final int _tmpCallType;
              _tmpCallType = _cursor.getInt(_cursorIndexOfCallType);
              final MissingSnapshotsReasonEntity _tmpMissingSnapshotsReason;
              if (_cursor.isNull(_cursorIndexOfMissingSnapshotsReason)) {
                _tmpMissingSnapshotsReason = null;
              } else {
                // Stored text other than the four constant names throws IllegalArgumentException,
                // which reaches the subscriber as an error.
                _tmpMissingSnapshotsReason = __MissingSnapshotsReasonEntity_stringToEnum(_cursor.getString(_cursorIndexOfMissingSnapshotsReason));
              }
              // The constructor takes the nine columns in the same order as the insert statement
              // binds them.
              _tmpCallLogEntry = new CallLogEntryEntity(_tmpCallLogEntryId,_tmpSipDeviceId,_tmpContactId,_tmpSipCallReference,_tmpCallCorrelationId,_tmpCallStartTimestamp,_tmpCallDurationS,_tmpCallType,_tmpMissingSnapshotsReason);
              final ContactShallowRelation _tmpContactEntity;
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfContactId);
              // This is null when the contact fetch found no contact_entity row with this
              // contactId, because the placeholder from the first pass then stays null.
              _tmpContactEntity = _collectionContactEntity.get(_tmpKey_3);
              final ArrayList<SnapshotEntity> _tmpSnapshotEntity;
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              // These are the same ArrayList instances that sit in the maps, already filled in
              // place by the snapshot and DTMF fetches.
              _tmpSnapshotEntity = _collectionSnapshotEntity.get(_tmpKey_4);
              final ArrayList<DtmfEventEntity> _tmpDtmfEventEntity;
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              _tmpDtmfEventEntity = _collectionDtmfEventEntity.get(_tmpKey_5);
              _result = new CallLogRelation(_tmpCallLogEntry,_tmpContactEntity,_tmpSnapshotEntity,_tmpDtmfEventEntity);
            } else {
              _result = null;
            }
            // The transaction only reads, but it is marked successful so that endTransaction
            // commits instead of rolling back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled query only when the Callable is garbage collected, not after each run,
      // because later subscriptions reuse the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits a map ordered newest call first. Each key is one call log entry of the given device,
  // joined with its contact, that contact's supported device and the entry's latest snapshot, and
  // each value is the entry's DTMF events. Room re-runs the query and emits again whenever any of
  // the five listed tables changes.
  @Override
  public Observable<Map<SimpleCallLogResult, List<DtmfEventEntity>>> getSimpleCallLogList(
      final long sipDeviceId) {
    // INNER JOIN drops entries whose contactId has no contact row, while the LEFT joins keep
    // entries that lack a supported device, snapshots or DTMF events, leaving those columns NULL.
    // The ss1/ss2 self-join keeps a snapshot only if no other snapshot of the same entry is newer,
    // with ties on timeCaptured going to the higher snapshotId. With snapshot A at time 10 and B
    // at time 20, the row for A finds B in ss2 and is filtered out, while B survives. Each
    // surviving row is repeated once per DTMF event.
    final String _sql = "\n"
            + "            SELECT          cl.callLogEntryId, c.contactId, cl.callStartTimestamp, cl.callDurationS, c.name, c.sipNumber, cl.callType, \n"
            + "                            c.answerMode, c.isActive, sd.id AS supportedDeviceId , sd.`index` AS supportedDeviceIndex, sd.deviceGroup, sd.deviceTypeRegex, sd.name AS deviceTypeName,\n"
            + "                            sd.light_iconS AS lightIconS, sd.light_iconM AS lightIconM, sd.light_iconL AS lightIconL, sd.dark_iconS AS darkIconS, \n"
            + "                            sd.dark_iconM AS darkIconM, sd.dark_iconL AS darkIconL, \n"
            + "                            sd.featureInternalCamera, sd.featureCalling, sd.featureUnlocking, sd.featureEye, ss1.snapshotId, ss1.filePath, \n"
            + "                            ss1.timeCaptured, dtmf.*\n"
            + "            FROM            call_log_entry_entity cl\n"
            + "            INNER JOIN      contact_entity c ON cl.contactId = c.contactId\n"
            + "            LEFT OUTER JOIN supported_device_entity sd ON c.supportedDeviceId = sd.id\n"
            + "            LEFT OUTER JOIN dtmf_event_entity dtmf on dtmf.callLogEntryId = cl.callLogEntryId\n"
            + "            LEFT OUTER JOIN snapshot_entity ss1 on cl.callLogEntryId = ss1.callLogEntryId\n"
            + "            LEFT OUTER JOIN snapshot_entity ss2 ON (\n"
            + "                                cl.callLogEntryId = ss2.callLogEntryId AND\n"
            + "                                (ss1.timeCaptured < ss2.timeCaptured OR (ss1.timeCaptured = ss2.timeCaptured AND ss1.snapshotId < ss2.snapshotId))\n"
            + "                            )\n"
            + "            WHERE           cl.sipDeviceId = ? AND (ss2.snapshotId IS NULL OR ss1.snapshotId = ss2.snapshotId)\n"
            + "            ORDER BY cl.callStartTimestamp DESC\n"
            + "        ";
    // One bind argument: the sipDeviceId that filters cl.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sipDeviceId);
    // The false argument means the query runs outside a transaction. The table array decides which
    // writes trigger a re-query, so changes to contacts, supported devices or snapshots refresh
    // the list as well as changes to call log rows.
    return RxRoom.createObservable(__db, false, new String[]{"call_log_entry_entity",
            "contact_entity",
            "supported_device_entity",
            "dtmf_event_entity",
            "snapshot_entity"}, new Callable<Map<SimpleCallLogResult, List<DtmfEventEntity>>>() {
      @Override
      @NonNull
      public Map<SimpleCallLogResult, List<DtmfEventEntity>> call() throws Exception {
        // No in-memory copy is requested, because this cursor is read in a single forward pass.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // callLogEntryId appears twice in the result, once from cl and once from dtmf.*. The
          // resolver therefore maps each of the two column groups to its own cursor positions. In
          // the second group, callLogEntryId is the DTMF copy, which is NULL when the entry has no
          // events.
          final int[][] _cursorIndices = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), new String[][]{{
          "callLogEntryId","contactId","callStartTimestamp","callDurationS","name","sipNumber","callType","answerMode","isActive","supportedDeviceId","supportedDeviceIndex","deviceGroup","deviceTypeRegex","deviceTypeName","lightIconS","lightIconM","lightIconL","darkIconS","darkIconM","darkIconL","featureInternalCamera","featureCalling","featureUnlocking","featureEye","snapshotId","filePath","timeCaptured",
        },{
          "callLogEntryId","dtmfEventId","timeSent","eventName",
        },});
          final int _columnIndexOfCallLogEntryId = _cursorIndices[0][0];
          final int _columnIndexOfContactId = _cursorIndices[0][1];
          final int _columnIndexOfCallStartTimestamp = _cursorIndices[0][2];
          final int _columnIndexOfCallDurationS = _cursorIndices[0][3];
          final int _columnIndexOfName = _cursorIndices[0][4];
          final int _columnIndexOfSipNumber = _cursorIndices[0][5];
          final int _columnIndexOfCallType = _cursorIndices[0][6];
          final int _columnIndexOfAnswerMode = _cursorIndices[0][7];
          final int _columnIndexOfIsActive = _cursorIndices[0][8];
          final int _columnIndexOfSupportedDeviceId = _cursorIndices[0][9];
          final int _columnIndexOfSupportedDeviceIndex = _cursorIndices[0][10];
          final int _columnIndexOfDeviceGroup = _cursorIndices[0][11];
          final int _columnIndexOfDeviceTypeRegex = _cursorIndices[0][12];
          final int _columnIndexOfDeviceTypeName = _cursorIndices[0][13];
          final int _columnIndexOfLightIconS = _cursorIndices[0][14];
          final int _columnIndexOfLightIconM = _cursorIndices[0][15];
          final int _columnIndexOfLightIconL = _cursorIndices[0][16];
          final int _columnIndexOfDarkIconS = _cursorIndices[0][17];
          final int _columnIndexOfDarkIconM = _cursorIndices[0][18];
          final int _columnIndexOfDarkIconL = _cursorIndices[0][19];
          final int _columnIndexOfFeatureInternalCamera = _cursorIndices[0][20];
          final int _columnIndexOfFeatureCalling = _cursorIndices[0][21];
          final int _columnIndexOfFeatureUnlocking = _cursorIndices[0][22];
          final int _columnIndexOfFeatureEye = _cursorIndices[0][23];
          final int _columnIndexOfSnapshotId = _cursorIndices[0][24];
          final int _columnIndexOfFilePath = _cursorIndices[0][25];
          final int _columnIndexOfTimeCaptured = _cursorIndices[0][26];
          // Index [1][0] is the DTMF table's callLogEntryId, not the call log's own column
          // resolved in [0][0].
          final int _columnIndexOfDtmfCallLogEntryId = _cursorIndices[1][0];
          final int _columnIndexOfDtmfEventId = _cursorIndices[1][1];
          final int _columnIndexOfTimeSent = _cursorIndices[1][2];
          final int _columnIndexOfEventName = _cursorIndices[1][3];
          // LinkedHashMap keeps keys in first-seen order, so the map follows the ORDER BY, with
          // the newest callStartTimestamp first.
          final LinkedHashMap<SimpleCallLogResult, List<DtmfEventEntity>> _result = new LinkedHashMap<SimpleCallLogResult, List<DtmfEventEntity>>();
          while (_cursor.moveToNext()) {
            final SimpleCallLogResult _key;
            final long _tmpCallLogEntryId;
            // These leading columns come from the call log and contact rows, which the INNER JOIN
            // guarantees to exist.
            _tmpCallLogEntryId = _cursor.getLong(_columnIndexOfCallLogEntryId);
            final long _tmpContactId;
            _tmpContactId = _cursor.getLong(_columnIndexOfContactId);
            final long _tmpCallStartTimestamp;
            _tmpCallStartTimestamp = _cursor.getLong(_columnIndexOfCallStartTimestamp);
            final long _tmpCallDurationS;
            _tmpCallDurationS = _cursor.getLong(_columnIndexOfCallDurationS);
            final String _tmpName;
            _tmpName = _cursor.getString(_columnIndexOfName);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_columnIndexOfSipNumber);
            final int _tmpCallType;
            _tmpCallType = _cursor.getInt(_columnIndexOfCallType);
            final String _tmpAnswerMode;
            if (_cursor.isNull(_columnIndexOfAnswerMode)) {
              _tmpAnswerMode = null;
            } else {
              _tmpAnswerMode = _cursor.getString(_columnIndexOfAnswerMode);
            }
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_columnIndexOfIsActive);
            // SQLite stores booleans as integers, and any nonzero value means true.
            _tmpIsActive = _tmp != 0;
            final Long _tmpSupportedDeviceId;
            // Every supported-device column can be NULL because of the LEFT join, so each one is
            // read into a nullable box.
            if (_cursor.isNull(_columnIndexOfSupportedDeviceId)) {
              _tmpSupportedDeviceId = null;
            } else {
              _tmpSupportedDeviceId = _cursor.getLong(_columnIndexOfSupportedDeviceId);
            }
            final Integer _tmpSupportedDeviceIndex;
            if (_cursor.isNull(_columnIndexOfSupportedDeviceIndex)) {
              _tmpSupportedDeviceIndex = null;
            } else {
              _tmpSupportedDeviceIndex = _cursor.getInt(_columnIndexOfSupportedDeviceIndex);
            }
            final String _tmpDeviceGroup;
            if (_cursor.isNull(_columnIndexOfDeviceGroup)) {
              _tmpDeviceGroup = null;
            } else {
              _tmpDeviceGroup = _cursor.getString(_columnIndexOfDeviceGroup);
            }
            final String _tmpDeviceTypeRegex;
            if (_cursor.isNull(_columnIndexOfDeviceTypeRegex)) {
              _tmpDeviceTypeRegex = null;
            } else {
              _tmpDeviceTypeRegex = _cursor.getString(_columnIndexOfDeviceTypeRegex);
            }
            final String _tmpDeviceTypeName;
            if (_cursor.isNull(_columnIndexOfDeviceTypeName)) {
              _tmpDeviceTypeName = null;
            } else {
              _tmpDeviceTypeName = _cursor.getString(_columnIndexOfDeviceTypeName);
            }
            final String _tmpLightIconS;
            if (_cursor.isNull(_columnIndexOfLightIconS)) {
              _tmpLightIconS = null;
            } else {
              _tmpLightIconS = _cursor.getString(_columnIndexOfLightIconS);
            }
            final String _tmpLightIconM;
            if (_cursor.isNull(_columnIndexOfLightIconM)) {
              _tmpLightIconM = null;
            } else {
              _tmpLightIconM = _cursor.getString(_columnIndexOfLightIconM);
            }
            final String _tmpLightIconL;
            if (_cursor.isNull(_columnIndexOfLightIconL)) {
              _tmpLightIconL = null;
            } else {
              _tmpLightIconL = _cursor.getString(_columnIndexOfLightIconL);
            }
            final String _tmpDarkIconS;
            if (_cursor.isNull(_columnIndexOfDarkIconS)) {
              _tmpDarkIconS = null;
            } else {
              _tmpDarkIconS = _cursor.getString(_columnIndexOfDarkIconS);
            }
            final String _tmpDarkIconM;
            if (_cursor.isNull(_columnIndexOfDarkIconM)) {
              _tmpDarkIconM = null;
            } else {
              _tmpDarkIconM = _cursor.getString(_columnIndexOfDarkIconM);
            }
            final String _tmpDarkIconL;
            if (_cursor.isNull(_columnIndexOfDarkIconL)) {
              _tmpDarkIconL = null;
            } else {
              _tmpDarkIconL = _cursor.getString(_columnIndexOfDarkIconL);
            }
            // The feature flags come from the LEFT-joined supported device, so they are Boolean
            // rather than boolean. They are null when the contact has no supported device;
            // otherwise nonzero means true.
            final Boolean _tmpFeatureInternalCamera;
            final Integer _tmp_1;
            if (_cursor.isNull(_columnIndexOfFeatureInternalCamera)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_columnIndexOfFeatureInternalCamera);
            }
            _tmpFeatureInternalCamera = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpFeatureCalling;
            final Integer _tmp_2;
            if (_cursor.isNull(_columnIndexOfFeatureCalling)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_columnIndexOfFeatureCalling);
            }
            _tmpFeatureCalling = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpFeatureUnlocking;
            final Integer _tmp_3;
            if (_cursor.isNull(_columnIndexOfFeatureUnlocking)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_columnIndexOfFeatureUnlocking);
            }
            _tmpFeatureUnlocking = _tmp_3 == null ? null : _tmp_3 != 0;
            final Boolean _tmpFeatureEye;
            final Integer _tmp_4;
            if (_cursor.isNull(_columnIndexOfFeatureEye)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_columnIndexOfFeatureEye);
            }
            _tmpFeatureEye = _tmp_4 == null ? null : _tmp_4 != 0;
            // The snapshot columns are null for an entry that has no snapshot, where the LEFT join
            // found nothing.
            final Long _tmpSnapshotId;
            if (_cursor.isNull(_columnIndexOfSnapshotId)) {
              _tmpSnapshotId = null;
            } else {
              _tmpSnapshotId = _cursor.getLong(_columnIndexOfSnapshotId);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_columnIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_columnIndexOfFilePath);
            }
            final Long _tmpTimeCaptured;
            if (_cursor.isNull(_columnIndexOfTimeCaptured)) {
              _tmpTimeCaptured = null;
            } else {
              _tmpTimeCaptured = _cursor.getLong(_columnIndexOfTimeCaptured);
            }
            // Two rows give equal keys when they describe the same entry and the same snapshot,
            // which happens once per DTMF event. Grouping relies on SimpleCallLogResult's equals
            // and hashCode.
            _key = new SimpleCallLogResult(_tmpCallLogEntryId,_tmpContactId,_tmpCallStartTimestamp,_tmpCallDurationS,_tmpName,_tmpSipNumber,_tmpCallType,_tmpAnswerMode,_tmpIsActive,_tmpSnapshotId,_tmpFilePath,_tmpTimeCaptured,_tmpSupportedDeviceId,_tmpSupportedDeviceIndex,_tmpDeviceGroup,_tmpDeviceTypeRegex,_tmpDeviceTypeName,_tmpLightIconS,_tmpLightIconM,_tmpLightIconL,_tmpDarkIconS,_tmpDarkIconM,_tmpDarkIconL,_tmpFeatureInternalCamera,_tmpFeatureCalling,_tmpFeatureUnlocking,_tmpFeatureEye);
            List<DtmfEventEntity> _tmpDtmfList;
            // The first row of an entry creates its list, and later rows of that entry reuse it.
            // For entry 7 with two DTMF events, the cursor has two rows with one key, which gives
            // one map entry holding two events.
            if (_result.containsKey(_key)) {
              _tmpDtmfList = _result.get(_key);
            } else {
              _tmpDtmfList = new ArrayList<DtmfEventEntity>();
              _result.put(_key, _tmpDtmfList);
            }
            // When all four DTMF columns are NULL, the LEFT join found no event for this entry.
            // The list then stays empty instead of receiving an event filled with default values.
            if (!(_cursor.isNull(_columnIndexOfDtmfCallLogEntryId) && _cursor.isNull(_columnIndexOfDtmfEventId) && _cursor.isNull(_columnIndexOfTimeSent) && _cursor.isNull(_columnIndexOfEventName))) {
              final DtmfEventEntity _item;
              final long _tmpCallLogEntryId_1;
              _tmpCallLogEntryId_1 = _cursor.getLong(_columnIndexOfDtmfCallLogEntryId);
              final long _tmpEventId;
              _tmpEventId = _cursor.getLong(_columnIndexOfDtmfEventId);
              final long _tmpTimeSent;
              _tmpTimeSent = _cursor.getLong(_columnIndexOfTimeSent);
              final String _tmpEventName;
              _tmpEventName = _cursor.getString(_columnIndexOfEventName);
              // DtmfEventEntity takes the event id before the entry id, which is the reverse of
              // the lookup order just above.
              _item = new DtmfEventEntity(_tmpEventId,_tmpCallLogEntryId_1,_tmpTimeSent,_tmpEventName);
              _tmpDtmfList.add(_item);
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits up to limit contact ids for the device, counting only rows whose callType is 2. It emits
  // again whenever call_log_entry_entity changes.
  @Override
  public Observable<List<Long>> getDeviceMostCalledContactIds(final long deviceId,
      final int limit) {
    // Contacts are ranked by their number of such calls, and among equal counts by their most
    // recent call start. If contacts 5 and 9 each have three calls and 9's latest call is later, 9
    // comes first. LIMIT then cuts the ranked list.
    final String _sql = "\n"
            + "            SELECT cl.contactId\n"
            + "            FROM call_log_entry_entity cl\n"
            + "            WHERE cl.sipDeviceId = ? AND cl.callType = 2\n"
            + "            GROUP BY cl.contactId\n"
            + "            ORDER BY COUNT(cl.contactId) DESC, MAX(cl.callStartTimestamp) DESC\n"
            + "            LIMIT ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    // limit is bound as a long at parameter 2. In SQLite a negative LIMIT means no upper bound, so
    // for example -1 returns every ranked contact.
    _statement.bindLong(_argIndex, limit);
    // Only call_log_entry_entity is observed, because no other table takes part in the ranking.
    return RxRoom.createObservable(__db, false, new String[]{"call_log_entry_entity"}, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The capacity is the row count, which is at most limit. Column 0 is the only selected
          // column, contactId.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _item;
            _item = _cursor.getLong(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A Single that loads every entry of the device with its relations. The SQL has no ORDER BY, so
  // the order is whatever SQLite returns. A device without entries yields an empty list, not an
  // error.
  @Override
  public Single<List<CallLogRelation>> getCallLogEntriesByDeviceId(final long deviceId) {
    final String _sql = "\n"
            + "            SELECT * \n"
            + "            FROM call_log_entry_entity c\n"
            + "            WHERE c.sipDeviceId = ?\n"
            + "        ";
    // The query object is bound once here and released in finalize, as in the other reads.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // RxRoom.createSingle defers the work to subscription. The list is rebuilt on each
    // subscription and not re-emitted when the tables change.
    return RxRoom.createSingle(new Callable<List<CallLogRelation>>() {
      @Override
      @NonNull
      public List<CallLogRelation> call() throws Exception {
        __db.beginTransaction();
        try {
          // The true flag allows an in-memory copy, so the rewind and second pass read the same
          // rows.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfCallLogEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "callLogEntryId");
            final int _cursorIndexOfSipDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sipDeviceId");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfSipCallReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sipCallReference");
            final int _cursorIndexOfCallCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "callCorrelationId");
            final int _cursorIndexOfCallStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "callStartTimestamp");
            final int _cursorIndexOfCallDurationS = CursorUtil.getColumnIndexOrThrow(_cursor, "callDurationS");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
            final int _cursorIndexOfMissingSnapshotsReason = CursorUtil.getColumnIndexOrThrow(_cursor, "missingSnapshotsReason");
            final LongSparseArray<ContactShallowRelation> _collectionContactEntity = new LongSparseArray<ContactShallowRelation>();
            final LongSparseArray<ArrayList<SnapshotEntity>> _collectionSnapshotEntity = new LongSparseArray<ArrayList<SnapshotEntity>>();
            final LongSparseArray<ArrayList<DtmfEventEntity>> _collectionDtmfEventEntity = new LongSparseArray<ArrayList<DtmfEventEntity>>();
            // This is the same two-pass scheme as in getCallLogEntryById. Here many entries can
            // share a contact, and the contact map collapses those into one fetched contact reused
            // by each entry.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfContactId);
              _collectionContactEntity.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              if (!_collectionSnapshotEntity.containsKey(_tmpKey_1)) {
                _collectionSnapshotEntity.put(_tmpKey_1, new ArrayList<SnapshotEntity>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              if (!_collectionDtmfEventEntity.containsKey(_tmpKey_2)) {
                _collectionDtmfEventEntity.put(_tmpKey_2, new ArrayList<DtmfEventEntity>());
              }
            }
            // The rewind must come before the relation fetches' results are read in the second
            // loop, because that loop starts with moveToNext.
            _cursor.moveToPosition(-1);
            __fetchRelationshipcontactEntityAscomNnDatastoreDatabaseContactEntityRelationContactShallowRelation(_collectionContactEntity);
            __fetchRelationshipsnapshotEntityAscomNnDatastoreDatabaseCalllogEntitySnapshotEntity(_collectionSnapshotEntity);
            __fetchRelationshipdtmfEventEntityAscomNnDatastoreDatabaseCalllogEntityDtmfEventEntity(_collectionDtmfEventEntity);
            // The capacity comes from the row count of the already rewound cursor.
            final List<CallLogRelation> _result = new ArrayList<CallLogRelation>(_cursor.getCount());
            // The second pass builds one CallLogRelation per row, in cursor order.
            while (_cursor.moveToNext()) {
              final CallLogEntryEntity _tmpCallLogEntry;
              final long _tmpCallLogEntryId;
              _tmpCallLogEntryId = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              final long _tmpSipDeviceId;
              _tmpSipDeviceId = _cursor.getLong(_cursorIndexOfSipDeviceId);
              final long _tmpContactId;
              _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
              final String _tmpSipCallReference;
              if (_cursor.isNull(_cursorIndexOfSipCallReference)) {
                _tmpSipCallReference = null;
              } else {
                _tmpSipCallReference = _cursor.getString(_cursorIndexOfSipCallReference);
              }
              final String _tmpCallCorrelationId;
              if (_cursor.isNull(_cursorIndexOfCallCorrelationId)) {
                _tmpCallCorrelationId = null;
              } else {
                _tmpCallCorrelationId = _cursor.getString(_cursorIndexOfCallCorrelationId);
              }
              final long _tmpCallStartTimestamp;
              _tmpCallStartTimestamp = _cursor.getLong(_cursorIndexOfCallStartTimestamp);
              final long _tmpCallDurationS;
              _tmpCallDurationS = _cursor.getLong(_cursorIndexOfCallDurationS);
              final int _tmpCallType;
              _tmpCallType = _cursor.getInt(_cursorIndexOfCallType);
              final MissingSnapshotsReasonEntity _tmpMissingSnapshotsReason;
              if (_cursor.isNull(_cursorIndexOfMissingSnapshotsReason)) {
                _tmpMissingSnapshotsReason = null;
              } else {
                _tmpMissingSnapshotsReason = __MissingSnapshotsReasonEntity_stringToEnum(_cursor.getString(_cursorIndexOfMissingSnapshotsReason));
              }
              _tmpCallLogEntry = new CallLogEntryEntity(_tmpCallLogEntryId,_tmpSipDeviceId,_tmpContactId,_tmpSipCallReference,_tmpCallCorrelationId,_tmpCallStartTimestamp,_tmpCallDurationS,_tmpCallType,_tmpMissingSnapshotsReason);
              final ContactShallowRelation _tmpContactEntity;
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfContactId);
              // Entries with the same contactId receive the same ContactShallowRelation instance
              // from the map.
              _tmpContactEntity = _collectionContactEntity.get(_tmpKey_3);
              final ArrayList<SnapshotEntity> _tmpSnapshotEntity;
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              _tmpSnapshotEntity = _collectionSnapshotEntity.get(_tmpKey_4);
              final ArrayList<DtmfEventEntity> _tmpDtmfEventEntity;
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              _tmpDtmfEventEntity = _collectionDtmfEventEntity.get(_tmpKey_5);
              final CallLogRelation _item;
              _item = new CallLogRelation(_tmpCallLogEntry,_tmpContactEntity,_tmpSnapshotEntity,_tmpDtmfEventEntity);
              _result.add(_item);
            }
            // The transaction is marked successful only after every row has been built. An
            // exception while building rolls it back and fails the Single.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up the entry whose callCorrelationId equals the argument, but only on one device chosen
  // by the SQL. It emits that entry with its relations or completes empty.
  @Override
  public Maybe<CallLogRelation> getCallLogOfCurrentUsersDeviceByCallCorrelationId(
      final String callCorrelationId) {
    // The inner SELECT picks one device. This is a sip_device_entity row whose userId equals the
    // first id produced by the union of users with a non-null notification subscription id, and
    // whose deviceId equals the first id of the second union (the selected device, or devices of
    // that SIP or anonymous user). In SQLite, a scalar subquery compared with = yields only its
    // first row, and LIMIT 1 keeps one device if several qualify. If none qualifies, the
    // comparison is with NULL and no entry matches.
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM call_log_entry_entity c\n"
            + "            WHERE c.sipDeviceId = (\n"
            + "            SELECT      s.deviceId\n"
            + "            FROM        sip_device_entity s\n"
            + "            WHERE       s.userId =\n"
            + "                   (\n"
            + "                          SELECT m2nu.userId\n"
            + "                          FROM   my2n_user_entity m2nu\n"
            + "                          WHERE  m2nu.userNotificationSubscriptionId IS NOT NULL\n"
            + "                          UNION\n"
            + "                          SELECT su.userId\n"
            + "                          FROM   sip_user_entity su\n"
            + "                          WHERE  su.deviceNotificationSubscriptionId IS NOT NULL \n"
            + "                          UNION\n"
            + "                          SELECT adu.userId\n"
            + "                          FROM   anonymous_device_user_entity adu\n"
            + "                          WHERE adu.deviceNotificationSubscriptionId IS NOT NULL \n"
            + "                    ) AND s.deviceId =\n"
            + "                    (\n"
            + "                        SELECT sd.selectedDeviceId\n"
            + "                        FROM selected_device_entity sd\n"
            + "                        UNION\n"
            + "                        SELECT sInner.deviceId\n"
            + "                        FROM sip_user_entity sipu\n"
            + "                        INNER JOIN sip_device_entity sInner\n"
            + "                        ON sInner.userId = sipu.userId AND sipu.userId = s.userId\n"
            + "                        UNION\n"
            + "                        SELECT sInner2.deviceId\n"
            + "                        FROM anonymous_device_user_entity adu\n"
            + "                        INNER JOIN sip_device_entity sInner2\n"
            + "                        on sInner2.userId = adu.userId AND adu.userId = s.userId\n"
            + "                    )\n"
            + "            LIMIT       1\n"
            + ") AND c.callCorrelationId = ?\n"
            + "        ";
    // There is one placeholder, the final c.callCorrelationId = ?.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, callCorrelationId);
    return Maybe.fromCallable(new Callable<CallLogRelation>() {
      @Override
      @Nullable
      public CallLogRelation call() throws Exception {
        // The main query and the relation fetches share one transaction, as in
        // getCallLogEntryById.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfCallLogEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "callLogEntryId");
            final int _cursorIndexOfSipDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sipDeviceId");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfSipCallReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sipCallReference");
            final int _cursorIndexOfCallCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "callCorrelationId");
            final int _cursorIndexOfCallStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "callStartTimestamp");
            final int _cursorIndexOfCallDurationS = CursorUtil.getColumnIndexOrThrow(_cursor, "callDurationS");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
            final int _cursorIndexOfMissingSnapshotsReason = CursorUtil.getColumnIndexOrThrow(_cursor, "missingSnapshotsReason");
            final LongSparseArray<ContactShallowRelation> _collectionContactEntity = new LongSparseArray<ContactShallowRelation>();
            final LongSparseArray<ArrayList<SnapshotEntity>> _collectionSnapshotEntity = new LongSparseArray<ArrayList<SnapshotEntity>>();
            final LongSparseArray<ArrayList<DtmfEventEntity>> _collectionDtmfEventEntity = new LongSparseArray<ArrayList<DtmfEventEntity>>();
            // The first pass collects keys from every matching row, although only the first row is
            // used afterwards.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfContactId);
              _collectionContactEntity.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              if (!_collectionSnapshotEntity.containsKey(_tmpKey_1)) {
                _collectionSnapshotEntity.put(_tmpKey_1, new ArrayList<SnapshotEntity>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              if (!_collectionDtmfEventEntity.containsKey(_tmpKey_2)) {
                _collectionDtmfEventEntity.put(_tmpKey_2, new ArrayList<DtmfEventEntity>());
              }
            }
            // Rewinds so that moveToFirst below starts from a fully loaded set of maps.
            _cursor.moveToPosition(-1);
            __fetchRelationshipcontactEntityAscomNnDatastoreDatabaseContactEntityRelationContactShallowRelation(_collectionContactEntity);
            __fetchRelationshipsnapshotEntityAscomNnDatastoreDatabaseCalllogEntitySnapshotEntity(_collectionSnapshotEntity);
            __fetchRelationshipdtmfEventEntityAscomNnDatastoreDatabaseCalllogEntityDtmfEventEntity(_collectionDtmfEventEntity);
            final CallLogRelation _result;
            // Only the first matching row becomes the result. If several entries of the chosen
            // device share the correlation id, the rest are skipped.
            if (_cursor.moveToFirst()) {
              final CallLogEntryEntity _tmpCallLogEntry;
              final long _tmpCallLogEntryId;
              _tmpCallLogEntryId = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              final long _tmpSipDeviceId;
              _tmpSipDeviceId = _cursor.getLong(_cursorIndexOfSipDeviceId);
              final long _tmpContactId;
              _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
              final String _tmpSipCallReference;
              if (_cursor.isNull(_cursorIndexOfSipCallReference)) {
                _tmpSipCallReference = null;
              } else {
                _tmpSipCallReference = _cursor.getString(_cursorIndexOfSipCallReference);
              }
              final String _tmpCallCorrelationId;
              if (_cursor.isNull(_cursorIndexOfCallCorrelationId)) {
                _tmpCallCorrelationId = null;
              } else {
                _tmpCallCorrelationId = _cursor.getString(_cursorIndexOfCallCorrelationId);
              }
              final long _tmpCallStartTimestamp;
              _tmpCallStartTimestamp = _cursor.getLong(_cursorIndexOfCallStartTimestamp);
              final long _tmpCallDurationS;
              _tmpCallDurationS = _cursor.getLong(_cursorIndexOfCallDurationS);
              final int _tmpCallType;
              _tmpCallType = _cursor.getInt(_cursorIndexOfCallType);
              final MissingSnapshotsReasonEntity _tmpMissingSnapshotsReason;
              if (_cursor.isNull(_cursorIndexOfMissingSnapshotsReason)) {
                _tmpMissingSnapshotsReason = null;
              } else {
                _tmpMissingSnapshotsReason = __MissingSnapshotsReasonEntity_stringToEnum(_cursor.getString(_cursorIndexOfMissingSnapshotsReason));
              }
              _tmpCallLogEntry = new CallLogEntryEntity(_tmpCallLogEntryId,_tmpSipDeviceId,_tmpContactId,_tmpSipCallReference,_tmpCallCorrelationId,_tmpCallStartTimestamp,_tmpCallDurationS,_tmpCallType,_tmpMissingSnapshotsReason);
              final ContactShallowRelation _tmpContactEntity;
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfContactId);
              // This is null when the entry's contact has no contact_entity row.
              _tmpContactEntity = _collectionContactEntity.get(_tmpKey_3);
              final ArrayList<SnapshotEntity> _tmpSnapshotEntity;
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              _tmpSnapshotEntity = _collectionSnapshotEntity.get(_tmpKey_4);
              final ArrayList<DtmfEventEntity> _tmpDtmfEventEntity;
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              _tmpDtmfEventEntity = _collectionDtmfEventEntity.get(_tmpKey_5);
              _result = new CallLogRelation(_tmpCallLogEntry,_tmpContactEntity,_tmpSnapshotEntity,_tmpDtmfEventEntity);
            } else {
              _result = null;
            }
            // The transaction is committed even when no row matched, since nothing was written.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Uses the same device selection as the correlation-id lookup. Only the final filter differs: it
  // matches c.sipCallReference instead.
  @Override
  public Maybe<CallLogRelation> getCallLogOfCurrentUsersDeviceBySipCallReference(
      final String sipCallReference) {
    // Apart from the last condition, this SQL is the same device-choosing subquery used by
    // getCallLogOfCurrentUsersDeviceByCallCorrelationId, so a change to how the current device is
    // picked has to be made in both.
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM call_log_entry_entity c\n"
            + "            WHERE c.sipDeviceId = (\n"
            + "            SELECT      s.deviceId\n"
            + "            FROM        sip_device_entity s\n"
            + "            WHERE       s.userId =\n"
            + "                   (\n"
            + "                          SELECT m2nu.userId\n"
            + "                          FROM   my2n_user_entity m2nu\n"
            + "                          WHERE  m2nu.userNotificationSubscriptionId IS NOT NULL\n"
            + "                          UNION\n"
            + "                          SELECT su.userId\n"
            + "                          FROM   sip_user_entity su\n"
            + "                          WHERE  su.deviceNotificationSubscriptionId IS NOT NULL \n"
            + "                          UNION\n"
            + "                          SELECT adu.userId\n"
            + "                          FROM   anonymous_device_user_entity adu\n"
            + "                          WHERE adu.deviceNotificationSubscriptionId IS NOT NULL \n"
            + "                    ) AND s.deviceId =\n"
            + "                    (\n"
            + "                        SELECT sd.selectedDeviceId\n"
            + "                        FROM selected_device_entity sd\n"
            + "                        UNION\n"
            + "                        SELECT sInner.deviceId\n"
            + "                        FROM sip_user_entity sipu\n"
            + "                        INNER JOIN sip_device_entity sInner\n"
            + "                        ON sInner.userId = sipu.userId AND sipu.userId = s.userId\n"
            + "                        UNION\n"
            + "                        SELECT sInner2.deviceId\n"
            + "                        FROM anonymous_device_user_entity adu\n"
            + "                        INNER JOIN sip_device_entity sInner2\n"
            + "                        on sInner2.userId = adu.userId AND adu.userId = s.userId\n"
            + "                    )\n"
            + "            LIMIT       1\n"
            + ") AND c.sipCallReference = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The reference string is bound at the only placeholder.
    _statement.bindString(_argIndex, sipCallReference);
    return Maybe.fromCallable(new Callable<CallLogRelation>() {
      @Override
      @Nullable
      public CallLogRelation call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor may be copied into memory, because it is read twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfCallLogEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "callLogEntryId");
            final int _cursorIndexOfSipDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sipDeviceId");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfSipCallReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sipCallReference");
            final int _cursorIndexOfCallCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "callCorrelationId");
            final int _cursorIndexOfCallStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "callStartTimestamp");
            final int _cursorIndexOfCallDurationS = CursorUtil.getColumnIndexOrThrow(_cursor, "callDurationS");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
            final int _cursorIndexOfMissingSnapshotsReason = CursorUtil.getColumnIndexOrThrow(_cursor, "missingSnapshotsReason");
            final LongSparseArray<ContactShallowRelation> _collectionContactEntity = new LongSparseArray<ContactShallowRelation>();
            final LongSparseArray<ArrayList<SnapshotEntity>> _collectionSnapshotEntity = new LongSparseArray<ArrayList<SnapshotEntity>>();
            final LongSparseArray<ArrayList<DtmfEventEntity>> _collectionDtmfEventEntity = new LongSparseArray<ArrayList<DtmfEventEntity>>();
            // The key-collecting pass is the same as in the other relation reads.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfContactId);
              _collectionContactEntity.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              if (!_collectionSnapshotEntity.containsKey(_tmpKey_1)) {
                _collectionSnapshotEntity.put(_tmpKey_1, new ArrayList<SnapshotEntity>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              if (!_collectionDtmfEventEntity.containsKey(_tmpKey_2)) {
                _collectionDtmfEventEntity.put(_tmpKey_2, new ArrayList<DtmfEventEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcontactEntityAscomNnDatastoreDatabaseContactEntityRelationContactShallowRelation(_collectionContactEntity);
            __fetchRelationshipsnapshotEntityAscomNnDatastoreDatabaseCalllogEntitySnapshotEntity(_collectionSnapshotEntity);
            __fetchRelationshipdtmfEventEntityAscomNnDatastoreDatabaseCalllogEntityDtmfEventEntity(_collectionDtmfEventEntity);
            final CallLogRelation _result;
            // As in the sibling lookup, an empty result produces null and an empty Maybe.
            if (_cursor.moveToFirst()) {
              final CallLogEntryEntity _tmpCallLogEntry;
              final long _tmpCallLogEntryId;
              _tmpCallLogEntryId = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              final long _tmpSipDeviceId;
              _tmpSipDeviceId = _cursor.getLong(_cursorIndexOfSipDeviceId);
              final long _tmpContactId;
              _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
              final String _tmpSipCallReference;
              if (_cursor.isNull(_cursorIndexOfSipCallReference)) {
                _tmpSipCallReference = null;
              } else {
                _tmpSipCallReference = _cursor.getString(_cursorIndexOfSipCallReference);
              }
              final String _tmpCallCorrelationId;
              if (_cursor.isNull(_cursorIndexOfCallCorrelationId)) {
                _tmpCallCorrelationId = null;
              } else {
                _tmpCallCorrelationId = _cursor.getString(_cursorIndexOfCallCorrelationId);
              }
              final long _tmpCallStartTimestamp;
              _tmpCallStartTimestamp = _cursor.getLong(_cursorIndexOfCallStartTimestamp);
              final long _tmpCallDurationS;
              _tmpCallDurationS = _cursor.getLong(_cursorIndexOfCallDurationS);
              final int _tmpCallType;
              _tmpCallType = _cursor.getInt(_cursorIndexOfCallType);
              final MissingSnapshotsReasonEntity _tmpMissingSnapshotsReason;
              if (_cursor.isNull(_cursorIndexOfMissingSnapshotsReason)) {
                _tmpMissingSnapshotsReason = null;
              } else {
                _tmpMissingSnapshotsReason = __MissingSnapshotsReasonEntity_stringToEnum(_cursor.getString(_cursorIndexOfMissingSnapshotsReason));
              }
              _tmpCallLogEntry = new CallLogEntryEntity(_tmpCallLogEntryId,_tmpSipDeviceId,_tmpContactId,_tmpSipCallReference,_tmpCallCorrelationId,_tmpCallStartTimestamp,_tmpCallDurationS,_tmpCallType,_tmpMissingSnapshotsReason);
              final ContactShallowRelation _tmpContactEntity;
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfContactId);
              // Shares the contact map filled just above, so the result has a null contact when
              // the contact row is absent.
              _tmpContactEntity = _collectionContactEntity.get(_tmpKey_3);
              final ArrayList<SnapshotEntity> _tmpSnapshotEntity;
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              _tmpSnapshotEntity = _collectionSnapshotEntity.get(_tmpKey_4);
              final ArrayList<DtmfEventEntity> _tmpDtmfEventEntity;
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfCallLogEntryId);
              _tmpDtmfEventEntity = _collectionDtmfEventEntity.get(_tmpKey_5);
              _result = new CallLogRelation(_tmpCallLogEntry,_tmpContactEntity,_tmpSnapshotEntity,_tmpDtmfEventEntity);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes the rows whose ids appear in the list, in one statement and one transaction. Ids that
  // have no row are ignored.
  @Override
  public Completable deleteCallLogEntriesById(final List<Long> databaseIds) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // The IN list gets one placeholder per element; three ids give IN (?,?,?). The SQL is
        // built when the Completable runs, so the list is read at subscription time and includes
        // any changes made to it before then.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("            DELETE FROM call_log_entry_entity");
        _stringBuilder.append("\n");
        _stringBuilder.append("            WHERE callLogEntryId IN (");
        // The size is read once. Binding below walks the same list and must produce exactly this
        // many arguments.
        final int _inputSize = databaseIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled afresh on every run, because its placeholder count depends on
        // the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Each Long is unboxed while binding. Positions start at 1 and follow the list's order.
        for (long _item : databaseIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // Binding is done before the transaction begins, and only the delete itself runs inside
          // it.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Reports no type converters that must be supplied from outside. The DateConverter this class
  // uses is created directly in its field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes the constant's name. A constant without a case throws IllegalArgumentException, so a
  // new MissingSnapshotsReasonEntity constant needs a case here and in
  // __MissingSnapshotsReasonEntity_stringToEnum.
  private String __MissingSnapshotsReasonEntity_enumToString(
      @NonNull final MissingSnapshotsReasonEntity _value) {
    switch (_value) {
      case UNKNOWN_REASON: return "UNKNOWN_REASON";
      case NO_CAMERA: return "NO_CAMERA";
      case NO_CONNECTION: return "NO_CONNECTION";
      case SHORT_CALL: return "SHORT_CALL";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Fills each contactId key of _map, whose values are empty lists put there by the contact fetch,
  // with that contact's dtmf_code_entity rows. Keys with no codes keep their empty list.
  private void __fetchRelationshipdtmfCodeEntityAscomNnDatastoreDatabaseContactEntityDtmfCodeEntity(
      @NonNull final LongSparseArray<ArrayList<DtmfCodeEntity>> _map) {
    // With no keys there is nothing to look up, so the query is never built.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps how many placeholders one statement may hold. Above
    // RoomDatabase.MAX_BIND_PARAMETER_CNT keys, RelationUtil splits the map into chunks no larger
    // than that and calls this method on each chunk. The true flag tells it the values are lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipdtmfCodeEntityAscomNnDatastoreDatabaseContactEntityDtmfCodeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `contactId`,`index`,`name`,`id`,`initializationVector`,`salt`,`encryptedString` FROM `dtmf_code_entity` WHERE `contactId` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key. For three contacts, the statement ends with IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key, because this query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in LongSparseArray's ascending key order. Result rows are matched back by
    // their contactId value, not by their position.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The false flag requests no copy, because one forward pass is enough here.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contactId");
      // If the result has no contactId column, no row can be matched, so the lists stay as they
      // were.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions mirror the column order written in the SELECT above. Editing that
      // list means editing these constants too.
      final int _cursorIndexOfContactId = 0;
      final int _cursorIndexOfIndex = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfId = 3;
      final int _cursorIndexOfInitializationVector = 4;
      final int _cursorIndexOfSalt = 5;
      final int _cursorIndexOfEncryptedString = 6;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null list means the row's contactId was not among the keys asked for, and such a row
        // is skipped.
        final ArrayList<DtmfCodeEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DtmfCodeEntity _item_1;
          final long _tmpContactId;
          _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
          final int _tmpIndex;
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final EncryptionDataDb _tmpEncryptionDataDb;
          final byte[] _tmpInitializationVector;
          // The three blobs are handed to EncryptionDataDb as stored; nothing is decoded here.
          _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
          final byte[] _tmpSalt;
          _tmpSalt = _cursor.getBlob(_cursorIndexOfSalt);
          final byte[] _tmpEncryptedString;
          _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfEncryptedString);
          _tmpEncryptionDataDb = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          _item_1 = new DtmfCodeEntity(_tmpContactId,_tmpIndex,_tmpEncryptionDataDb,_tmpName);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          // id is not a constructor argument, so it is set after construction.
          _item_1.setId(_tmpId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces each null placeholder in _map, keyed by supported_device_entity.id, with the loaded
  // SupportedDeviceEntity. Ids with no row keep their null value.
  private void __fetchRelationshipsupportedDeviceEntityAscomNnDatastoreDatabaseContactEntitySupportedDeviceEntity(
      @NonNull final LongSparseArray<SupportedDeviceEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The false flag tells RelationUtil the values are single entities, not lists.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipsupportedDeviceEntityAscomNnDatastoreDatabaseContactEntitySupportedDeviceEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The key column id sits at position 8 of this list, not first. The lookup below finds it by
    // name, while the other columns use the fixed positions that follow.
    _stringBuilder.append("SELECT `index`,`deviceGroup`,`deviceTypeRegex`,`name`,`featureInternalCamera`,`featureCalling`,`featureUnlocking`,`featureEye`,`id`,`light_iconS`,`light_iconM`,`light_iconL`,`dark_iconS`,`dark_iconM`,`dark_iconL` FROM `supported_device_entity` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If id is missing from the result, no row can be matched, and every placeholder stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfIndex = 0;
      final int _cursorIndexOfDeviceGroup = 1;
      final int _cursorIndexOfDeviceTypeRegex = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfFeatureInternalCamera = 4;
      final int _cursorIndexOfFeatureCalling = 5;
      final int _cursorIndexOfFeatureUnlocking = 6;
      final int _cursorIndexOfFeatureEye = 7;
      final int _cursorIndexOfId = 8;
      final int _cursorIndexOfLightIconS = 9;
      final int _cursorIndexOfLightIconM = 10;
      final int _cursorIndexOfLightIconL = 11;
      final int _cursorIndexOfDarkIconS = 12;
      final int _cursorIndexOfDarkIconM = 13;
      final int _cursorIndexOfDarkIconL = 14;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // containsKey is used rather than a null check, because every value is a null placeholder
        // until it is filled.
        if (_map.containsKey(_tmpKey)) {
          final SupportedDeviceEntity _item_1;
          final int _tmpIndex;
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
          final String _tmpDeviceGroup;
          if (_cursor.isNull(_cursorIndexOfDeviceGroup)) {
            _tmpDeviceGroup = null;
          } else {
            _tmpDeviceGroup = _cursor.getString(_cursorIndexOfDeviceGroup);
          }
          final String _tmpDeviceTypeRegex;
          if (_cursor.isNull(_cursorIndexOfDeviceTypeRegex)) {
            _tmpDeviceTypeRegex = null;
          } else {
            _tmpDeviceTypeRegex = _cursor.getString(_cursorIndexOfDeviceTypeRegex);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final boolean _tmpFeatureInternalCamera;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFeatureInternalCamera);
          // These feature flags are non-null integers here, and nonzero means true.
          _tmpFeatureInternalCamera = _tmp != 0;
          final boolean _tmpFeatureCalling;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFeatureCalling);
          _tmpFeatureCalling = _tmp_1 != 0;
          final boolean _tmpFeatureUnlocking;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfFeatureUnlocking);
          _tmpFeatureUnlocking = _tmp_2 != 0;
          final boolean _tmpFeatureEye;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfFeatureEye);
          _tmpFeatureEye = _tmp_3 != 0;
          final EmbeddedIconSet _tmpLightIcons;
          // The light icon set is null only when all three of its columns are NULL. If any one is
          // present, an EmbeddedIconSet is built and the absent sizes stay null; for example, only
          // iconS set gives a set with M and L null.
          if (_cursor.isNull(_cursorIndexOfLightIconS) && _cursor.isNull(_cursorIndexOfLightIconM) && _cursor.isNull(_cursorIndexOfLightIconL)) {
            _tmpLightIcons = null;
          } else {
            final String _tmpS;
            if (_cursor.isNull(_cursorIndexOfLightIconS)) {
              _tmpS = null;
            } else {
              _tmpS = _cursor.getString(_cursorIndexOfLightIconS);
            }
            final String _tmpM;
            if (_cursor.isNull(_cursorIndexOfLightIconM)) {
              _tmpM = null;
            } else {
              _tmpM = _cursor.getString(_cursorIndexOfLightIconM);
            }
            final String _tmpL;
            if (_cursor.isNull(_cursorIndexOfLightIconL)) {
              _tmpL = null;
            } else {
              _tmpL = _cursor.getString(_cursorIndexOfLightIconL);
            }
            _tmpLightIcons = new EmbeddedIconSet(_tmpS,_tmpM,_tmpL);
          }
          final EmbeddedIconSet _tmpDarkIcons;
          // The dark icons follow the same rule: null only when all three dark columns are NULL.
          if (_cursor.isNull(_cursorIndexOfDarkIconS) && _cursor.isNull(_cursorIndexOfDarkIconM) && _cursor.isNull(_cursorIndexOfDarkIconL)) {
            _tmpDarkIcons = null;
          } else {
            final String _tmpS_1;
            if (_cursor.isNull(_cursorIndexOfDarkIconS)) {
              _tmpS_1 = null;
            } else {
              _tmpS_1 = _cursor.getString(_cursorIndexOfDarkIconS);
            }
            final String _tmpM_1;
            if (_cursor.isNull(_cursorIndexOfDarkIconM)) {
              _tmpM_1 = null;
            } else {
              _tmpM_1 = _cursor.getString(_cursorIndexOfDarkIconM);
            }
            final String _tmpL_1;
            if (_cursor.isNull(_cursorIndexOfDarkIconL)) {
              _tmpL_1 = null;
            } else {
              _tmpL_1 = _cursor.getString(_cursorIndexOfDarkIconL);
            }
            _tmpDarkIcons = new EmbeddedIconSet(_tmpS_1,_tmpM_1,_tmpL_1);
          }
          // The constructor takes the light and dark icon sets between name and the feature flags,
          // which differs from the SELECT column order.
          _item_1 = new SupportedDeviceEntity(_tmpIndex,_tmpDeviceGroup,_tmpDeviceTypeRegex,_tmpName,_tmpLightIcons,_tmpDarkIcons,_tmpFeatureInternalCamera,_tmpFeatureCalling,_tmpFeatureUnlocking,_tmpFeatureEye);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item_1.setId(_tmpId);
          // put overwrites the placeholder for this key. The caller later reads the entity from
          // the same map.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Maps the stored faceTrackingState text back to its constant. Any other text throws
  // IllegalArgumentException and fails the whole read it belongs to.
  private FaceTrackingState __FaceTrackingState_stringToEnum(
      @NonNull final String _value) {
    switch (_value) {
      case "TILT_AND_PTZ": return FaceTrackingState.TILT_AND_PTZ;
      case "PTZ": return FaceTrackingState.PTZ;
      case "ZOOM_AND_PTZ": return FaceTrackingState.ZOOM_AND_PTZ;
      case "DISABLED": return FaceTrackingState.DISABLED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Fills each contactId key of _map with a ContactShallowRelation: the contact row, plus its DTMF
  // codes and its supported device, both loaded by nested batched fetches. Contacts with no row
  // keep their null placeholder.
  private void __fetchRelationshipcontactEntityAscomNnDatastoreDatabaseContactEntityRelationContactShallowRelation(
      @NonNull final LongSparseArray<ContactShallowRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The false flag marks single values. Each chunk is filled and its entries carried back into
      // the original map.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipcontactEntityAscomNnDatastoreDatabaseContactEntityRelationContactShallowRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Positions 12 to 14 hold the contact's own supportedDeviceId, deviceType and deviceGroup.
    // These feed both EmbeddedSupportedDevice and the key of the supported-device relation.
    _stringBuilder.append("SELECT `contactId`,`sipDeviceId`,`sipNumber`,`name`,`timeFavorited`,`isActive`,`answerMode`,`faceTrackingState`,`defaultCameraDtmf`,`internalCameraDtmf`,`externalCameraDtmf`,`switchCameraDtmf`,`supportedDeviceId`,`deviceType`,`deviceGroup` FROM `contact_entity` WHERE `contactId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The true flag allows an in-memory copy, because this cursor is walked twice: once for nested
    // keys and again to build results.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Without a contactId column, no contact can be matched, and all placeholders stay null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contactId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfContactId = 0;
      final int _cursorIndexOfSipDeviceId = 1;
      final int _cursorIndexOfSipNumber = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfTimeFavorited = 4;
      final int _cursorIndexOfIsActive = 5;
      final int _cursorIndexOfAnswerMode = 6;
      final int _cursorIndexOfFaceTrackingState = 7;
      final int _cursorIndexOfDefaultCameraDtmf = 8;
      final int _cursorIndexOfInternalCameraDtmf = 9;
      final int _cursorIndexOfExternalCameraDtmf = 10;
      final int _cursorIndexOfSwitchCameraDtmf = 11;
      final int _cursorIndexOfSupportedDeviceId = 12;
      final int _cursorIndexOfDeviceType = 13;
      final int _cursorIndexOfDeviceGroup = 14;
      // Nested key maps: a list of codes per contactId, and a null placeholder per non-null
      // supportedDeviceId.
      final LongSparseArray<ArrayList<DtmfCodeEntity>> _collectionDtmfCodes = new LongSparseArray<ArrayList<DtmfCodeEntity>>();
      final LongSparseArray<SupportedDeviceEntity> _collectionSupportedDevice = new LongSparseArray<SupportedDeviceEntity>();
      while (_cursor.moveToNext()) {
        // Column 0 is contactId, the key the codes are grouped under.
        final long _tmpKey = _cursor.getLong(0);
        if (!_collectionDtmfCodes.containsKey(_tmpKey)) {
          _collectionDtmfCodes.put(_tmpKey, new ArrayList<DtmfCodeEntity>());
        }
        final Long _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfSupportedDeviceId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfSupportedDeviceId);
        }
        // A contact with a NULL supportedDeviceId adds no key, so the supported-device fetch only
        // asks for ids that appear on some contact.
        if (_tmpKey_1 != null) {
          _collectionSupportedDevice.put(_tmpKey_1, null);
        }
      }
      // Rewinds so the second pass starts from the first row.
      _cursor.moveToPosition(-1);
      // Both nested fetches run before the second pass, so their maps are complete when each
      // relation is built. They use the same __db, and therefore the caller's transaction.
      __fetchRelationshipdtmfCodeEntityAscomNnDatastoreDatabaseContactEntityDtmfCodeEntity(_collectionDtmfCodes);
      __fetchRelationshipsupportedDeviceEntityAscomNnDatastoreDatabaseContactEntitySupportedDeviceEntity(_collectionSupportedDevice);
      while (_cursor.moveToNext()) {
        final long _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
        // Builds a relation only for keys that the caller put in _map.
        if (_map.containsKey(_tmpKey_2)) {
          final ContactShallowRelation _item_1;
          final ContactEntity _tmpContact;
          final long _tmpContactId;
          _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
          final long _tmpSipDeviceId;
          _tmpSipDeviceId = _cursor.getLong(_cursorIndexOfSipDeviceId);
          final String _tmpSipNumber;
          _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final Date _tmpTimeFavorited;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfTimeFavorited)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfTimeFavorited);
          }
          // timeFavorited is read as a nullable Long and turned into a Date by __dateConverter.
          _tmpTimeFavorited = __dateConverter.toDateType(_tmp);
          final boolean _tmpIsActive;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
          _tmpIsActive = _tmp_1 != 0;
          final String _tmpAnswerMode;
          if (_cursor.isNull(_cursorIndexOfAnswerMode)) {
            _tmpAnswerMode = null;
          } else {
            _tmpAnswerMode = _cursor.getString(_cursorIndexOfAnswerMode);
          }
          final FaceTrackingState _tmpFaceTrackingState;
          // Read without an isNull check and converted by __FaceTrackingState_stringToEnum, so the
          // stored text must be one of its four constant names.
          _tmpFaceTrackingState = __FaceTrackingState_stringToEnum(_cursor.getString(_cursorIndexOfFaceTrackingState));
          final EmbeddedCameraSettings _tmpCameraSettings;
          // Camera settings are null only when all four DTMF columns are NULL. Any single value
          // produces an EmbeddedCameraSettings, with the other fields null.
          if (_cursor.isNull(_cursorIndexOfDefaultCameraDtmf) && _cursor.isNull(_cursorIndexOfInternalCameraDtmf) && _cursor.isNull(_cursorIndexOfExternalCameraDtmf) && _cursor.isNull(_cursorIndexOfSwitchCameraDtmf)) {
            _tmpCameraSettings = null;
          } else {
            final String _tmpDefaultCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfDefaultCameraDtmf)) {
              _tmpDefaultCameraDtmf = null;
            } else {
              _tmpDefaultCameraDtmf = _cursor.getString(_cursorIndexOfDefaultCameraDtmf);
            }
            final String _tmpInternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfInternalCameraDtmf)) {
              _tmpInternalCameraDtmf = null;
            } else {
              _tmpInternalCameraDtmf = _cursor.getString(_cursorIndexOfInternalCameraDtmf);
            }
            final String _tmpExternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfExternalCameraDtmf)) {
              _tmpExternalCameraDtmf = null;
            } else {
              _tmpExternalCameraDtmf = _cursor.getString(_cursorIndexOfExternalCameraDtmf);
            }
            final String _tmpSwitchCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfSwitchCameraDtmf)) {
              _tmpSwitchCameraDtmf = null;
            } else {
              _tmpSwitchCameraDtmf = _cursor.getString(_cursorIndexOfSwitchCameraDtmf);
            }
            _tmpCameraSettings = new EmbeddedCameraSettings(_tmpDefaultCameraDtmf,_tmpInternalCameraDtmf,_tmpExternalCameraDtmf,_tmpSwitchCameraDtmf);
          }
          final EmbeddedSupportedDevice _tmpSupportedDevice;
          // The embedded device is null only when supportedDeviceId, deviceType and deviceGroup
          // are all NULL. Otherwise it is built from all three columns.
          if (_cursor.isNull(_cursorIndexOfSupportedDeviceId) && _cursor.isNull(_cursorIndexOfDeviceType) && _cursor.isNull(_cursorIndexOfDeviceGroup)) {
            _tmpSupportedDevice = null;
          } else {
            final long _tmpSupportedDeviceId;
            _tmpSupportedDeviceId = _cursor.getLong(_cursorIndexOfSupportedDeviceId);
            final String _tmpDeviceType;
            _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            final String _tmpDeviceGroup;
            _tmpDeviceGroup = _cursor.getString(_cursorIndexOfDeviceGroup);
            _tmpSupportedDevice = new EmbeddedSupportedDevice(_tmpSupportedDeviceId,_tmpDeviceType,_tmpDeviceGroup);
          }
          // The contact is assembled from the scalar columns and the two embedded groups before
          // its relations are attached.
          _tmpContact = new ContactEntity(_tmpContactId,_tmpSipDeviceId,_tmpSipNumber,_tmpName,_tmpTimeFavorited,_tmpIsActive,_tmpAnswerMode,_tmpFaceTrackingState,_tmpCameraSettings,_tmpSupportedDevice);
          final ArrayList<DtmfCodeEntity> _tmpDtmfCodesCollection;
          final long _tmpKey_3 = _cursor.getLong(0);
          // Every contactId in this cursor received an empty list in the first pass, so this
          // lookup finds a list for each row built here.
          _tmpDtmfCodesCollection = _collectionDtmfCodes.get(_tmpKey_3);
          final SupportedDeviceEntity _tmpSupportedDeviceRelation;
          final Long _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfSupportedDeviceId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfSupportedDeviceId);
          }
          // With no supportedDeviceId there is no relation. With one, the relation is the fetched
          // entity, or null if no supported_device_entity row had that id.
          if (_tmpKey_4 != null) {
            _tmpSupportedDeviceRelation = _collectionSupportedDevice.get(_tmpKey_4);
          } else {
            _tmpSupportedDeviceRelation = null;
          }
          _item_1 = new ContactShallowRelation(_tmpContact,_tmpDtmfCodesCollection,_tmpSupportedDeviceRelation);
          // Replaces the null placeholder under this contactId with the built relation.
          _map.put(_tmpKey_2, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends to each callLogEntryId's list the snapshot_entity rows of that entry, in the order
  // SQLite returns them, since the query has no ORDER BY. Entries without snapshots keep their
  // empty list.
  private void __fetchRelationshipsnapshotEntityAscomNnDatastoreDatabaseCalllogEntitySnapshotEntity(
      @NonNull final LongSparseArray<ArrayList<SnapshotEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // The true flag marks list values, which are filled in place, whether the map is processed
    // whole or in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipsnapshotEntityAscomNnDatastoreDatabaseCalllogEntitySnapshotEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Loads every snapshot of the listed entries, not only the latest. Choosing the latest one
    // happens only in getSimpleCallLogList's SQL.
    _stringBuilder.append("SELECT `snapshotId`,`callLogEntryId`,`timeCaptured`,`filePath` FROM `snapshot_entity` WHERE `callLogEntryId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If callLogEntryId is missing from the result, nothing is appended.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "callLogEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSnapshotId = 0;
      final int _cursorIndexOfCallLogEntryId = 1;
      final int _cursorIndexOfTimeCaptured = 2;
      final int _cursorIndexOfFilePath = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null list means the entry was not asked for, and the row is skipped.
        final ArrayList<SnapshotEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SnapshotEntity _item_1;
          final long _tmpSnapshotId;
          _tmpSnapshotId = _cursor.getLong(_cursorIndexOfSnapshotId);
          final long _tmpCallLogEntryId;
          _tmpCallLogEntryId = _cursor.getLong(_cursorIndexOfCallLogEntryId);
          final long _tmpTimeCaptured;
          _tmpTimeCaptured = _cursor.getLong(_cursorIndexOfTimeCaptured);
          final String _tmpFilePath;
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          // The constructor order matches the SELECT order: snapshot id, entry id, capture time,
          // file path.
          _item_1 = new SnapshotEntity(_tmpSnapshotId,_tmpCallLogEntryId,_tmpTimeCaptured,_tmpFilePath);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends to each callLogEntryId's list that entry's dtmf_event_entity rows, in the order SQLite
  // returns them. Entries without events keep their empty list.
  private void __fetchRelationshipdtmfEventEntityAscomNnDatastoreDatabaseCalllogEntityDtmfEventEntity(
      @NonNull final LongSparseArray<ArrayList<DtmfEventEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipdtmfEventEntityAscomNnDatastoreDatabaseCalllogEntityDtmfEventEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns come in the order dtmfEventId, callLogEntryId, timeSent, eventName. The fixed
    // positions below depend on it.
    _stringBuilder.append("SELECT `dtmfEventId`,`callLogEntryId`,`timeSent`,`eventName` FROM `dtmf_event_entity` WHERE `callLogEntryId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If callLogEntryId is missing from the result, the lists stay untouched.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "callLogEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfDtmfEventId = 0;
      final int _cursorIndexOfCallLogEntryId = 1;
      final int _cursorIndexOfTimeSent = 2;
      final int _cursorIndexOfEventName = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose entry id has no list are skipped.
        final ArrayList<DtmfEventEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DtmfEventEntity _item_1;
          final long _tmpDtmfEventId;
          _tmpDtmfEventId = _cursor.getLong(_cursorIndexOfDtmfEventId);
          final long _tmpCallLogEntryId;
          _tmpCallLogEntryId = _cursor.getLong(_cursorIndexOfCallLogEntryId);
          final long _tmpTimeSent;
          _tmpTimeSent = _cursor.getLong(_cursorIndexOfTimeSent);
          final String _tmpEventName;
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
          // The event id comes first here as well, matching the constructor call in
          // getSimpleCallLogList.
          _item_1 = new DtmfEventEntity(_tmpDtmfEventId,_tmpCallLogEntryId,_tmpTimeSent,_tmpEventName);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // The inverse of __MissingSnapshotsReasonEntity_enumToString. It is only called for non-NULL
  // column values, and unknown text throws IllegalArgumentException, which fails the read that
  // called it.
  private MissingSnapshotsReasonEntity __MissingSnapshotsReasonEntity_stringToEnum(
      @NonNull final String _value) {
    switch (_value) {
      case "UNKNOWN_REASON": return MissingSnapshotsReasonEntity.UNKNOWN_REASON;
      case "NO_CAMERA": return MissingSnapshotsReasonEntity.NO_CAMERA;
      case "NO_CONNECTION": return MissingSnapshotsReasonEntity.NO_CONNECTION;
      case "SHORT_CALL": return MissingSnapshotsReasonEntity.SHORT_CALL;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
