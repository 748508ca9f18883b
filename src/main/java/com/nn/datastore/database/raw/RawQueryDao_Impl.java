/*
 * Runs a caller-supplied raw SQL query through Room and exposes its first cell as a boolean inside
 * an RxJava Single. Nothing touches the database until the Single is subscribed, and each
 * subscription runs the query again.
 */
package com.nn.datastore.database.raw;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RawQueryDao_Impl implements RawQueryDao {
  private final RoomDatabase __db;

  public RawQueryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Single<Boolean> testBooleanQuery(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          Boolean _result = null;
          // Only the first column of the first row is read, and any integer other than 0 counts as
          // true, so 2 or -1 give true and 0 gives false.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp != null) {
              _result = _tmp != 0;
            }
          }
          // An empty result and a SQL NULL both reach this point, and the Single then fails with
          // the query text in the message.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
