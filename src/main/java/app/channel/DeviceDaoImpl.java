/*
 * Keeps the DEVICE table in step with DeviceDto objects. Every public method wraps its work in a
 * Callable handed to CoroutinesRoom.execute, which runs it off the caller's thread and resumes the
 * continuation with the result. Insert and update share bindDevice for the five column values; the
 * two deletes by key reuse shared statements that are acquired and released per call; getAll and
 * getByType differ only in query text and both end in query, which maps rows back to DTOs.
 */
package app.channel;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import device.dto.DeviceDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the DEVICE table. The row id is kept in DeviceDto.timestamp. Writes run inside
 * a transaction; reads build a DeviceDto from each row and set its timestamp to the id.
 */
public final class DeviceDaoImpl implements DeviceDao {
  /**
   * The database that owns every statement below and whose transactions the write methods open.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert; the row id it returns is how the caller learns a new device's id.
   */
  private final EntityInsertionAdapter<DeviceDto> __insertionAdapterOfDeviceDto;

  /**
   * Deletes by the DTO's timestamp alone; the other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<DeviceDto> __deletionAdapterOfDeviceDto;

  /**
   * Rewrites all columns of the row whose id equals the DTO's timestamp.
   */
  private final EntityDeletionOrUpdateAdapter<DeviceDto> __updateAdapterOfDeviceDto;

  /**
   * Compiled once per DAO and shared; each use acquires it and releases it again in a finally
   * block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceDto = new EntityInsertionAdapter<DeviceDto>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0): a DeviceDto whose timestamp is still 0 gets a new id from SQLite.
        return "INSERT OR REPLACE INTO `DEVICE` (`device_type`,`model`,`device_name`,`firmware_ver`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DeviceDto entity) {
        bindDevice(statement, entity);
      }
    };
    this.__deletionAdapterOfDeviceDto = new EntityDeletionOrUpdateAdapter<DeviceDto>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DEVICE` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DeviceDto entity) {
        // A DTO whose timestamp matches no row deletes nothing, with no error.
        statement.bindLong(1, entity.getTimestamp());
      }
    };
    this.__updateAdapterOfDeviceDto = new EntityDeletionOrUpdateAdapter<DeviceDto>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw; the surrounding transaction is then ended
        // without being marked successful, so the change is rolled back.
        return "UPDATE OR ABORT `DEVICE` SET `device_type` = ?,`model` = ?,`device_name` = ?,`firmware_ver` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DeviceDto entity) {
        bindDevice(statement, entity);
        // Parameter 6 is the WHERE key, so the row keeps its id.
        statement.bindLong(6, entity.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DEVICE WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DEVICE";
        return _query;
      }
    };
  }

  // Binds positions 1 to 5 in the column order of the INSERT and UPDATE texts.
  private static void bindDevice(final SupportSQLiteStatement statement, final DeviceDto entity) {
    // bindString does not take null, so each nullable text column is checked and bound as SQL NULL
    // instead.
    if (entity.getDeviceType() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getDeviceType());
    }
    if (entity.getModel() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getModel());
    }
    if (entity.getDeviceName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getDeviceName());
    }
    if (entity.getFirmwareVer() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getFirmwareVer());
    }
    // Example: timestamp 0 binds 0, which the insert's nullif turns into NULL for a new id, while
    // the update binds it as a literal id 0.
    statement.bindLong(5, entity.getTimestamp());
  }

  /**
   * No type converters: every column maps to a String or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public Object insert(final DeviceDto device, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        // setTransactionSuccessful is only reached when the insert returns, so a thrown exception
        // makes endTransaction roll the write back.
        __db.beginTransaction();
        try {
          // The id of the new or replaced row is returned, but the passed DTO's timestamp is left
          // as it was; the caller has to store it.
          final Long _result = __insertionAdapterOfDeviceDto.insertAndReturnId(device);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DeviceDto device, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // The count of changed rows is discarded, so an update of an unknown id changes nothing
          // and reports nothing.
          __updateAdapterOfDeviceDto.handle(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DeviceDto device, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __deletionAdapterOfDeviceDto.handle(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Acquired before the transaction and released in the finally block, so the shared
        // statement goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // No parameters to bind; every DEVICE row is removed in one statement.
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
  public Object getAll(final Continuation<? super List<DeviceDto>> continuation) {
    final String _sql = "SELECT * FROM DEVICE";
    // Zero arguments; query releases this statement when it is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return query(_statement, continuation);
  }

  @Override
  public Object getByType(final String deviceType,
      final Continuation<? super List<DeviceDto>> continuation) {
    final String _sql = "SELECT * FROM DEVICE WHERE device_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, and device_type = NULL is never true in SQL, so null gives an empty
    // list rather than the rows with no type.
    if (deviceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceType);
    }
    return query(_statement, continuation);
  }

  // Runs a SELECT * over DEVICE and reads every row; an empty result gives an empty list.
  private Object query(final RoomSQLiteQuery _statement,
      final Continuation<? super List<DeviceDto>> continuation) {
    // Lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: reads run without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DeviceDto>>() {
      @Override
      public List<DeviceDto> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looked up by name and throwing if absent, so a renamed column fails here instead of
          // reading the wrong value.
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfFirmwareVer = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_ver");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized from the row count, so an empty table gives an empty list, never null.
          final List<DeviceDto> _result = new ArrayList<DeviceDto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpDeviceType = _cursor.isNull(_cursorIndexOfDeviceType) ? null : _cursor.getString(_cursorIndexOfDeviceType);
            final String _tmpModel = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
            final String _tmpDeviceName = _cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName);
            final String _tmpFirmwareVer = _cursor.isNull(_cursorIndexOfFirmwareVer) ? null : _cursor.getString(_cursorIndexOfFirmwareVer);
            final DeviceDto _item = new DeviceDto(_tmpDeviceType, _tmpModel, _tmpDeviceName, _tmpFirmwareVer);
            // The id column goes into timestamp, so a DTO read here can be passed straight to
            // update or delete.
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally frees both even if a row fails
          // to map; the statement must not be used afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
