/*
 * Stores MAC addresses against device ids and reads them back. Writes run in a transaction through
 * CoroutinesRoom.execute; getMacAddresses and exists acquire a RoomSQLiteQuery, run it without a
 * transaction under a cancellation signal and release it in finally. Deleting by device id or
 * deleting all rows uses shared statements acquired and released per call.
 */
package app.channel;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import device.dto.MacAddressDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the MAC_ADDRESS table, keyed by mac_add. exists counts the rows holding one
 * address, which is 0 or 1 because mac_add is the primary key.
 */
public final class MacAddressDaoImpl implements MacAddressDao {
  private final RoomDatabase __db;

  /**
   * Binds mac_add at position 1 and device_id at position 2 for each insert.
   */
  private final EntityInsertionAdapter<MacAddressDto> __insertionAdapterOfMacAddressDto;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MacAddressDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMacAddressDto = new EntityInsertionAdapter<MacAddressDto>(__db) {
      @Override
      public String createQuery() {
        // The same address stored again replaces the earlier row, so it moves to the new device.
        return "INSERT OR REPLACE INTO `MAC_ADDRESS` (`mac_add`,`device_id`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MacAddressDto entity) {
        // bindString does not take null, so a missing address is bound as SQL NULL.
        if (entity.getMacAdd() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMacAdd());
        }
        statement.bindLong(2, entity.getDeviceId());
      }
    };
    this.__preparedStmtOfDeleteByDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MAC_ADDRESS WHERE device_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MAC_ADDRESS";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public Object insert(final MacAddressDto macAddress, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // Returns the SQLite row id of the stored row, not the device id.
          final Long _result = __insertionAdapterOfMacAddressDto.insertAndReturnId(macAddress);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByDeviceId(final long deviceId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceId.acquire();
        // All addresses of that device go; an id with none is a no-op.
        _stmt.bindLong(1, deviceId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction rolls back unless setTransactionSuccessful ran, and the statement is
          // released either way.
          __db.endTransaction();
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
        // Clears MAC_ADDRESS entirely; no parameter to bind.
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

  @Override
  public Object getMacAddresses(final long deviceId,
      final Continuation<? super List<String>> continuation) {
    // Reads only the address column, not whole rows.
    final String _sql = "SELECT mac_add FROM MAC_ADDRESS WHERE device_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The device id is bound as a long; a device with no addresses gives an empty list.
    _statement.bindLong(_argIndex, deviceId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presized from the cursor's row count; the single column is read by index 0.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // A NULL mac_add is kept as a null element, so callers may see nulls in the list.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object exists(final String macAdd, final Continuation<? super Integer> continuation) {
    // COUNT(*) yields exactly one row even when nothing matches, so an unknown address gives 0,
    // not null.
    final String _sql = "SELECT COUNT(*) FROM MAC_ADDRESS WHERE mac_add = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address binds NULL; mac_add = NULL is never true in SQL, so exists(null) gives 0.
    if (macAdd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAdd);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // With COUNT(*) this branch is always taken; the null fallbacks below would need an
          // empty result.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and query are freed even if reading fails; the query must not be reused after
          // release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
