/*
 * Saves and deletes batches of DTMF code rows for contacts as RxJava Completables. The constructor
 * builds an insert adapter and a delete adapter once, and each list method reuses one of them.
 * Both methods do nothing until subscribed. On subscribe, the whole list is written in a single
 * database transaction.
 */
package com.nn.datastore.database.contact.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nn.datastore.database.contact.entity.DtmfCodeEntity;

import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DtmfCodeDao_Impl extends DtmfCodeDao {
  private final RoomDatabase db;

  /**
   * Flattens each entity's encrypted code into three blob columns: initialization vector, salt and
   * encrypted string.
   */
  private final EntityInsertionAdapter<DtmfCodeEntity> insertionAdapterOfDtmfCodeEntity;

  private final EntityDeletionOrUpdateAdapter<DtmfCodeEntity> deletionAdapterOfDtmfCodeEntity;

  public DtmfCodeDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfDtmfCodeEntity = new EntityInsertionAdapter<DtmfCodeEntity>(__db) {
      @Override
      protected String createQuery() {
        // An id of 0 is written as NULL, so 0 marks an entity with no id yet. On a key conflict
        // the existing row is kept and the new one is skipped.
        return "INSERT OR IGNORE INTO `dtmf_code_entity` (`contactId`,`index`,`name`,`id`,`initializationVector`,`salt`,`encryptedString`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DtmfCodeEntity entity) {
        statement.bindLong(1, entity.getContactId());
        statement.bindLong(2, entity.getIndex());
        statement.bindString(3, entity.getName());
        statement.bindLong(4, entity.getId());
        // getEncryptedDtmfCode is dereferenced three times with no null check, so each entity must
        // carry encrypted data.
        final EncryptionDataDb _tmpEncryptedDtmfCode = entity.getEncryptedDtmfCode();
        statement.bindBlob(5, _tmpEncryptedDtmfCode.getInitializationVector());
        statement.bindBlob(6, _tmpEncryptedDtmfCode.getSalt());
        statement.bindBlob(7, _tmpEncryptedDtmfCode.getEncryptedString());
      }
    };
    this.deletionAdapterOfDtmfCodeEntity = new EntityDeletionOrUpdateAdapter<DtmfCodeEntity>(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched by id alone, so an entity's other fields play no part in the delete.
        return "DELETE FROM `dtmf_code_entity` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DtmfCodeEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Completable insertList(final List<DtmfCodeEntity> dtmfCodes) {
    // fromCallable defers the work, so each subscription runs the insert again and no subscription
    // writes nothing.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls back the whole list. The batch is therefore written entirely or not at all.
        db.beginTransaction();
        try {
          insertionAdapterOfDtmfCodeEntity.insert(dtmfCodes);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteList(final List<DtmfCodeEntity> dtmfCodes) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          // handleMultiple binds and runs the delete once per entity. An id with no matching row
          // changes nothing, and the returned row count is discarded.
          deletionAdapterOfDtmfCodeEntity.handleMultiple(dtmfCodes);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  /**
   * Returns an empty list because this DAO relies on no type converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
