/*
 * Writes rows of dtmf_event_entity. One prepared INSERT adapter, built against the database in the
 * constructor, serves both writes: the single insert, which reports the new row id, and the list
 * insert. Each write runs in its own transaction when the returned Rx source is subscribed.
 */
package com.nn.datastore.database.calllog.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.nn.datastore.database.calllog.entity.DtmfEventEntity;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for `dtmf_event_entity`. Inserts ignore rows that would break a constraint; a new row gets its id from SQLite when dtmfEventId is 0.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DtmfEventDao_Impl extends DtmfEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DtmfEventEntity> __insertionAdapterOfDtmfEventEntity;


  public DtmfEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDtmfEventEntity = new EntityInsertionAdapter<DtmfEventEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `dtmf_event_entity` (`dtmfEventId`,`callLogEntryId`,`timeSent`,`eventName`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DtmfEventEntity entity) {
        // Parameters 1 to 4 follow the column order of the INSERT text; changing one side means
        // changing the other.
        stmt.bindLong(1, entity.getDtmfEventId());
        stmt.bindLong(2, entity.getCallLogEntryId());
        stmt.bindLong(3, entity.getTimeSent());
        stmt.bindString(4, entity.getEventName());
      }
    };
  }

  @Override
  public Single<Long> insertDtmfEvent(final DtmfEventEntity dtmfEventEntity) {
    // Nothing is written until subscription, and each new subscription inserts the entity again.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, endTransaction runs without setTransactionSuccessful, the write is
        // rolled back and the Single emits the error.
        __db.beginTransaction();
        try {
          // Yields the new rowid, or -1 when OR IGNORE skipped the row, so a caller can tell the
          // two outcomes apart.
          final Long _result = __insertionAdapterOfDtmfEventEntity.insertAndReturnId(dtmfEventEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertDtmfEvents(final List<DtmfEventEntity> dtmfEventEntityList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go in under one transaction: a row skipped by OR IGNORE causes no error,
          // while any other failure rolls back every row of the list.
          __insertionAdapterOfDtmfEventEntity.insert(dtmfEventEntityList);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because every column binds directly as a long or a string.
    return Collections.emptyList();
  }
}
