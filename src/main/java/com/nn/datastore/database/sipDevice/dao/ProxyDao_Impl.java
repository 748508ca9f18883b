/*
 * Reads and writes SIP device proxy settings and SIPS certificates in a Room database, wrapping
 * each operation in an RxJava Single, Completable or Maybe that runs only when subscribed. The
 * constructor builds one insertion adapter and four reusable UPDATE statements on the shared
 * database. Each update method acquires its statement, binds parameters in placeholder order,
 * executes inside a transaction and then releases the statement. Passwords, certificates and keys
 * are each stored as three blob columns (initialization vector, salt, encrypted bytes), taken
 * either from EncryptionDataDb objects or from separate byte arrays passed by the caller.
 */
package com.nn.datastore.database.sipDevice.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nn.datastore.database.converter.DateConverter;
import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity;

import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProxyDao_Impl extends ProxyDao {
  private final RoomDatabase __db;

  // Writes a SipsCertificateEntity with INSERT OR REPLACE, so a row that conflicts on a key or
  // unique constraint is replaced instead of failing the insert.
  private final EntityInsertionAdapter<SipsCertificateEntity> __insertionAdapterOfSipsCertificateEntity;

  // Turns the certificate end date into a nullable Long for column 3 of the certificate insert.
  private final DateConverter __dateConverter = new DateConverter();

  // Each SharedSQLiteStatement field compiles its UPDATE once and hands it out through acquire and
  // release, so every acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceProxy;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceProxyUsername;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceProxyPassword;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceProxyAddress;

  public ProxyDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSipsCertificateEntity = new EntityInsertionAdapter<SipsCertificateEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `sips_certificate_entity` (`sipDeviceId`,`publicCertificate`,`certificateEndDate`,`certificate_initializationVector`,`certificate_salt`,`certificate_encryptedString`,`key_initializationVector`,`key_salt`,`key_encryptedString`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final SipsCertificateEntity value) {
        // Bind indexes 1 to 9 follow the column list in createQuery, so reordering either side
        // would write values into the wrong columns.
        stmt.bindLong(1, value.getSipDeviceId());
        stmt.bindString(2, value.getPublicCertificate());
        // A null end date is stored as SQL NULL instead of a number.
        final Long _tmp = __dateConverter.fromDateType(value.getCertificateEndDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // The client certificate fills columns 4 to 6 and its key fills columns 7 to 9, each split
        // into IV, salt and encrypted bytes.
        final EncryptionDataDb _tmpEncryptedClientCertificate = value.getEncryptedClientCertificate();
        stmt.bindBlob(4, _tmpEncryptedClientCertificate.getInitializationVector());
        stmt.bindBlob(5, _tmpEncryptedClientCertificate.getSalt());
        stmt.bindBlob(6, _tmpEncryptedClientCertificate.getEncryptedString());
        final EncryptionDataDb _tmpEncryptedClientCertificateKey = value.getEncryptedClientCertificateKey();
        stmt.bindBlob(7, _tmpEncryptedClientCertificateKey.getInitializationVector());
        stmt.bindBlob(8, _tmpEncryptedClientCertificateKey.getSalt());
        stmt.bindBlob(9, _tmpEncryptedClientCertificateKey.getEncryptedString());
      }
    };
    this.__preparedStmtOfUpdateDeviceProxy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites every proxy column of one device row in a single statement. updateDeviceProxy
        // binds the ten placeholders in order, with deviceId last for the WHERE clause.
        final String _query = "\n"
                + "            UPDATE sip_device_entity\n"
                + "            SET proxyAddress = ?,\n"
                + "                proxyPort = ?,\n"
                + "                proxySipsPort = ?,\n"
                + "                proxyUsername = ?,\n"
                + "                proxyPassword_initializationVector = ? ,\n"
                + "                proxyPassword_salt = ?,\n"
                + "                proxyPassword_encryptedString = ?,\n"
                + "                proxySipsEnabled = ?,\n"
                + "                proxySrtpEnabled = ?\n"
                + "            WHERE deviceId = ?\n"
                + "            \n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceProxyUsername = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the proxy username of the matching device row and leaves the other proxy
        // columns as they are.
        final String _query = "\n"
                + "            UPDATE sip_device_entity\n"
                + "            SET proxyUserName = ?\n"
                + "            WHERE deviceId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceProxyPassword = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Replaces the three password blob columns in one statement, so the IV, salt and
        // ciphertext stored for a device always come from the same call.
        final String _query = "\n"
                + "            UPDATE sip_device_entity\n"
                + "            SET proxyPassword_initializationVector = ?,\n"
                + "                proxyPassword_salt = ?,\n"
                + "                proxyPassword_encryptedString = ?\n"
                + "            WHERE deviceId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceProxyAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            UPDATE sip_device_entity\n"
                + "            SET proxyAddress = ?\n"
                + "            WHERE deviceId = ?\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insertSipsCertificate(final SipsCertificateEntity sipsCertificateEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id of the inserted or replacing row. The transaction commits only if
          // the insert did not throw.
          final Long _result = __insertionAdapterOfSipsCertificateEntity.insertAndReturnId(sipsCertificateEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateDeviceProxy(final long deviceId, final String proxyAddress,
      final int proxyPort, final int proxySipsPort, final String proxyUsername,
      final byte[] passwordInitVector, final byte[] passwordSalt, final byte[] encryptedPassword,
      final boolean proxySipsEnabled, final boolean proxySrtpEnabled) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The outer finally releases the statement after the transaction has ended, so it goes
        // back to the shared statement whether or not the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceProxy.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, proxyAddress);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, proxyPort);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, proxySipsPort);
        _argIndex = 4;
        _stmt.bindString(_argIndex, proxyUsername);
        _argIndex = 5;
        _stmt.bindBlob(_argIndex, passwordInitVector);
        _argIndex = 6;
        _stmt.bindBlob(_argIndex, passwordSalt);
        _argIndex = 7;
        _stmt.bindBlob(_argIndex, encryptedPassword);
        _argIndex = 8;
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false.
        final int _tmp = proxySipsEnabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 9;
        final int _tmp_1 = proxySrtpEnabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 10;
        // If no row has this deviceId, the update changes nothing and the Completable still
        // completes normally.
        _stmt.bindLong(_argIndex, deviceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Without this call, endTransaction would roll the update back.
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDeviceProxy.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateDeviceProxyUsername(final long deviceId, final String proxyUsername) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Username and deviceId fill placeholders 1 and 2 in the order they appear in the UPDATE
        // text.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceProxyUsername.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, proxyUsername);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deviceId);
        try {
          // The transaction and release follow the same pattern as updateDeviceProxy, so a failed
          // update is rolled back and the statement is still returned.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDeviceProxyUsername.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateDeviceProxyPassword(final long deviceId, final byte[] passwordInitVector,
      final byte[] passwordSalt, final byte[] encryptedPassword) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The three password blobs are bound in the order IV, salt, ciphertext to match the SET
        // clause, and deviceId goes last.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceProxyPassword.acquire();
        int _argIndex = 1;
        _stmt.bindBlob(_argIndex, passwordInitVector);
        _argIndex = 2;
        _stmt.bindBlob(_argIndex, passwordSalt);
        _argIndex = 3;
        _stmt.bindBlob(_argIndex, encryptedPassword);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, deviceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDeviceProxyPassword.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateDeviceProxyAddress(final long deviceId, final String proxyAddress) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Only the address column is rewritten. The port, SIPS and SRTP columns written by
        // updateDeviceProxy keep their values.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceProxyAddress.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, proxyAddress);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deviceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDeviceProxyAddress.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<String> getDeviceProxyUserName(final long deviceId) {
    final String _sql = "\n"
            + "            SELECT sd.proxyUserName\n"
            + "            FROM sip_device_entity sd\n"
            + "            WHERE sd.deviceId = ?\n"
            + "        ";
    // The query is acquired and bound once, when the Maybe is built, so every subscription reruns
    // the same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    return Maybe.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // A missing row and a NULL username both give null here, which makes Maybe.fromCallable
          // complete without emitting a value.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when the garbage collector finalizes this callable, so
      // it stays usable as long as the Maybe can still be subscribed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports that no extra type converters are needed, because the DateConverter used above is
  // created directly in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
