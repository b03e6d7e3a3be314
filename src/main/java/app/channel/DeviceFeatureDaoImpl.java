/*
 * Deletes DEVICE_FEATURE rows for one device or for the whole table; both methods run a shared
 * statement inside a transaction through CoroutinesRoom.execute and resume the continuation with
 * Unit.
 */
package app.channel;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the DEVICE_FEATURE table: removing the rows of one device, or all rows.
 */
public final class DeviceFeatureDaoImpl implements DeviceFeatureDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceFeatureDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Compiled once; each call acquires it, binds the device id and releases it in finally.
    this.__preparedStmtOfDeleteByDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DEVICE_FEATURE WHERE device_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DEVICE_FEATURE";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public Object deleteByDeviceId(final long deviceId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceId.acquire();
        // A device id with no rows changes nothing and raises no error, since the affected count
        // is discarded.
        _stmt.bindLong(1, deviceId);
        __db.beginTransaction();
        // Only a delete that returns reaches setTransactionSuccessful; a throw leaves the
        // transaction unmarked and endTransaction rolls it back.
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends so the statement is free for the next call even on
          // failure.
          __preparedStmtOfDeleteByDeviceId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // No parameter is bound: the statement clears every row of DEVICE_FEATURE.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }
}
