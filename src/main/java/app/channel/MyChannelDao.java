/*
 * Stores and reads MY_CHANNEL rows through Room. Each public method wraps one SQL statement in a
 * Callable and hands it to CoroutinesRoom.execute, which suspends the calling Kotlin coroutine and
 * delivers the result through the Continuation. Writes run inside a transaction that commits only
 * if setTransactionSuccessful is reached. Reads run outside a transaction and carry a cancellation
 * signal. Insert and update share bindMyChannel for parameters 1 to 6, and both reads use
 * readMyChannel to turn a cursor row into a MyChannelDto. The adapters and shared statements are
 * built once in the constructor and reused for the life of the object.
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

import device.dto.MyChannelDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the MY_CHANNEL table (the RecordDao of RoomDb). The my_channel_id key is kept in
 * MyChannelDto.channelId.
 */
public final class MyChannelDao implements RecordDao {
  /**
   * Database that every adapter, shared statement and query in this class is bound to.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert. Because of INSERT OR REPLACE, a group whose nonzero channelId already
   * exists replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<MyChannelDto> __insertionAdapterOfMyChannelDto;

  /**
   * Deletes by key alone, so only channelId matters on the object passed to delete.
   */
  private final EntityDeletionOrUpdateAdapter<MyChannelDto> __deletionAdapterOfMyChannelDto;

  /**
   * UPDATE OR ABORT: a constraint violation aborts the statement with an exception, so update
   * never reaches setTransactionSuccessful and the transaction rolls back. If no row has the key,
   * nothing changes.
   */
  private final EntityDeletionOrUpdateAdapter<MyChannelDto> __updateAdapterOfMyChannelDto;

  /**
   * Shared statements are compiled once and lent out by acquire. Each must go back through release
   * after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MyChannelDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyChannelDto = new EntityInsertionAdapter<MyChannelDto>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0): a group whose channelId is still 0 gets a new key from SQLite.
        return "INSERT OR REPLACE INTO `MY_CHANNEL` (`name`,`color`,`layout`,`total_ch_no`,`focus`,`my_channel_id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MyChannelDto entity) {
        // Parameter 6 is the channelId. nullif turns 0 into NULL, so a group with channelId 0 gets
        // a key assigned by SQLite.
        bindMyChannel(statement, entity);
      }
    };
    this.__deletionAdapterOfMyChannelDto = new EntityDeletionOrUpdateAdapter<MyChannelDto>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MY_CHANNEL` WHERE `my_channel_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MyChannelDto entity) {
        // This is the single parameter of the DELETE ... WHERE text.
        statement.bindLong(1, entity.getChannelId());
      }
    };
    this.__updateAdapterOfMyChannelDto = new EntityDeletionOrUpdateAdapter<MyChannelDto>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `MY_CHANNEL` SET `name` = ?,`color` = ?,`layout` = ?,`total_ch_no` = ?,`focus` = ?,`my_channel_id` = ? WHERE `my_channel_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MyChannelDto entity) {
        bindMyChannel(statement, entity);
        // Parameter 7 is the WHERE key, so the row keeps its key.
        statement.bindLong(7, entity.getChannelId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MY_CHANNEL WHERE my_channel_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MY_CHANNEL";
        return _query;
      }
    };
  }

  // Binds positions 1 to 6 in the column order of the INSERT and UPDATE texts.
  private static void bindMyChannel(final SupportSQLiteStatement statement, final MyChannelDto entity) {
    // Each nullable field becomes SQL NULL when absent. Example: a group with name null and color
    // "red" binds NULL at 1 and "red" at 2.
    if (entity.getName() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getName());
    }
    if (entity.getColor() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getColor());
    }
    if (entity.getLayout() == null) {
      statement.bindNull(3);
    } else {
      statement.bindLong(3, entity.getLayout());
    }
    if (entity.getTotalChNo() == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, entity.getTotalChNo());
    }
    if (entity.getFocus() == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, entity.getFocus());
    }
    // channelId is a primitive, so it is always bound as a number, with 0 for a group that has not
    // been stored yet.
    statement.bindLong(6, entity.getChannelId());
  }

  public static List<Class<?>> getRequiredConverters() {
    // All columns are plain strings and integers, so no type converter is needed.
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public Object insert(final MyChannelDto myChannel, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        // endTransaction in the finally block rolls back when the insert throws, because
        // setTransactionSuccessful was never reached.
        __db.beginTransaction();
        try {
          // The returned Long is the row id SQLite reports for the insert. For a new group this is
          // its new my_channel_id.
          final Long _result = __insertionAdapterOfMyChannelDto.insertAndReturnId(myChannel);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final MyChannelDto myChannel, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this one object. The count of changed rows it reports is
          // not passed on to the caller.
          __updateAdapterOfMyChannelDto.handle(myChannel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final MyChannelDto myChannel, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Removes the row whose my_channel_id equals the object's channelId. With no such row,
          // the call completes without error.
          __deletionAdapterOfMyChannelDto.handle(myChannel);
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
        // The id is bound before the transaction opens. release in the finally block returns the
        // statement to the pool even when the delete throws.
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
        // Clears the whole table in one statement inside a single transaction.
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
  public Object getAll(final Continuation<? super List<MyChannelDto>> continuation) {
    final String _sql = "SELECT * FROM MY_CHANNEL";
    // The query is acquired outside the Callable and released in its finally block, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the caller's coroutine uses this signal to stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyChannelDto>>() {
      @Override
      public List<MyChannelDto> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table gives an empty list, never null. There is no ORDER BY, so row order is
          // whatever SQLite returns.
          final List<MyChannelDto> _result = new ArrayList<MyChannelDto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readMyChannel(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Null when no group has this key.
   */
  @Override
  public Object findById(final long id, final Continuation<? super MyChannelDto> continuation) {
    final String _sql = "SELECT * FROM MY_CHANNEL WHERE my_channel_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MyChannelDto>() {
      @Override
      public MyChannelDto call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MyChannelDto _result;
          // Only the first matching row is read. Any further rows are ignored.
          if (_cursor.moveToFirst()) {
            _result = readMyChannel(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Builds a MyChannelDto from the current row; NULL columns stay null.
  private static MyChannelDto readMyChannel(final Cursor _cursor) {
    // Columns are looked up by name, and each of the two reads calls this helper per row. A
    // missing column throws IllegalArgumentException.
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
    final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
    final int _cursorIndexOfTotalChNo = CursorUtil.getColumnIndexOrThrow(_cursor, "total_ch_no");
    final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
    final int _cursorIndexOfMyChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "my_channel_id");
    final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
    final Integer _tmpLayout = _cursor.isNull(_cursorIndexOfLayout) ? null : _cursor.getInt(_cursorIndexOfLayout);
    final Integer _tmpTotalChNo = _cursor.isNull(_cursorIndexOfTotalChNo) ? null : _cursor.getInt(_cursorIndexOfTotalChNo);
    final Integer _tmpFocus = _cursor.isNull(_cursorIndexOfFocus) ? null : _cursor.getInt(_cursorIndexOfFocus);
    // The constructor takes only the five data columns, so the key is set afterwards with
    // setChannelId.
    final MyChannelDto _item = new MyChannelDto(_tmpName, _tmpColor, _tmpLayout, _tmpTotalChNo, _tmpFocus);
    _item.setChannelId(_cursor.getLong(_cursorIndexOfMyChannelId));
    return _item;
  }
}
