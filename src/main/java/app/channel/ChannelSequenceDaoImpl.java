/*
 * Maps ChannelSequence objects to and from CHANNEL_SEQUENCE rows through Room using coroutine
 * calls. Reads bind a pooled RoomSQLiteQuery on the caller's thread, build one ChannelSequence per
 * cursor row and set its id afterwards. Writes acquire a shared statement or use an adapter and
 * run on Room's transaction executor. Rows can be fetched or deleted by either my_channel_id or
 * channel_id, and countByMyChannelId gives the size of one my_channel_id group.
 */
package app.channel;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import device.dto.ChannelSequence;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes CHANNEL_SEQUENCE rows, each linking a my_channel_id to a channel_id under its
 * own id. Each write keeps db.setTransactionSuccessful() after its statement inside try and db.endTransaction() in finally, so a throw
 * skips only db.setTransactionSuccessful().
 */
public final class ChannelSequenceDaoImpl implements ChannelSequenceDao {
  /**
   * The database that compiles every adapter and shared statement below and that receives each
   * write's transaction calls.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ChannelSequence> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<ChannelSequence> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<ChannelSequence> updateAdapter;

  private final SharedSQLiteStatement deleteByChannelIdStmt;

  private final SharedSQLiteStatement deleteByMyChannelIdStmt;

  private final SharedSQLiteStatement deleteByDeviceTypeStmt;

  private final SharedSQLiteStatement deleteAllStmt;

  public ChannelSequenceDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ChannelSequence>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL. A new ChannelSequence with id 0 therefore inserts
        // NULL, while id 7 writes 7, and OR REPLACE removes any existing row that clashes on a
        // unique column.
        return "INSERT OR REPLACE INTO `CHANNEL_SEQUENCE` (`my_channel_id`,`channel_id`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ChannelSequence sequence) {
        statement.bindLong(1, sequence.getMyChannelId());
        statement.bindLong(2, sequence.getChannelId());
        // The binding order matches the column list: my_channel_id, channel_id, then id on the
        // nullif placeholder.
        statement.bindLong(3, sequence.getId());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ChannelSequence>(__db) {
      @Override
      public String createQuery() {
        // Keyed on id alone; the two channel columns play no part in choosing the row.
        return "DELETE FROM `CHANNEL_SEQUENCE` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ChannelSequence sequence) {
        statement.bindLong(1, sequence.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChannelSequence>(__db) {
      @Override
      public String createQuery() {
        // The id fills both the SET value and the WHERE key, so the row keeps its id while both
        // channel columns are rewritten. OR ABORT throws on a constraint clash.
        return "UPDATE OR ABORT `CHANNEL_SEQUENCE` SET `my_channel_id` = ?,`channel_id` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ChannelSequence sequence) {
        statement.bindLong(1, sequence.getMyChannelId());
        statement.bindLong(2, sequence.getChannelId());
        statement.bindLong(3, sequence.getId());
        statement.bindLong(4, sequence.getId());
      }
    };
    this.deleteByChannelIdStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row pointing at one channel_id, whichever my_channel_id it sits under.
        final String query = "DELETE FROM CHANNEL_SEQUENCE WHERE channel_id = ?";
        return query;
      }
    };
    this.deleteByMyChannelIdStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes a whole my_channel_id group in one statement.
        final String query = "DELETE FROM CHANNEL_SEQUENCE WHERE my_channel_id = ?";
        return query;
      }
    };
    this.deleteByDeviceTypeStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three levels: DEVICE ids of the given device_type, then the rtsp_channel_id of CHANNEL
        // rows on those devices, then every sequence row whose channel_id is among them.
        final String query = "DELETE FROM CHANNEL_SEQUENCE WHERE channel_id IN (SELECT rtsp_channel_id FROM CHANNEL WHERE device_id IN (SELECT id FROM DEVICE WHERE device_type= ?))";
        return query;
      }
    };
    this.deleteAllStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: this empties CHANNEL_SEQUENCE.
        final String query = "DELETE FROM CHANNEL_SEQUENCE";
        return query;
      }
    };
  }

  /**
   * Empty because every column here is a plain integer that needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Acquired before the transaction opens and released after it closes, so the statement is
        // held throughout.
        final SupportSQLiteStatement _stmt = deleteAllStmt.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteAllStmt.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByMyChannelId(final long myChannelId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = deleteByMyChannelIdStmt.acquire();
        // myChannelId 4 deletes all rows with my_channel_id 4; if there are none, the call still
        // completes and commits.
        _stmt.bindLong(1, myChannelId);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteByMyChannelIdStmt.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object countByMyChannelId(long myChannelId, final Continuation<? super Integer> continuation) {
    // COUNT(*) always returns one row. That row holds 0 when no row has this my_channel_id, so a
    // group with three rows yields 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM CHANNEL_SEQUENCE WHERE my_channel_id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myChannelId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the single COUNT(*) column, read by position because the result has no
            // named column to look up.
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
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<ChannelSequence>> continuation) {
    // No placeholders and no ORDER BY, so the rows come back in SQLite's scan order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CHANNEL_SEQUENCE", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ChannelSequence>>() {
      @Override
      public List<ChannelSequence> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfMyChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "my_channel_id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized from the row count; an empty table gives an empty list, not null.
          final List<ChannelSequence> _result = new ArrayList<ChannelSequence>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpMyChannelId;
            _tmpMyChannelId = _cursor.getLong(_cursorIndexOfMyChannelId);
            final long _tmpChannelId;
            _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
            final ChannelSequence _item;
            // The constructor takes only the two channel ids; the row's id is applied afterwards
            // through setId.
            _item = new ChannelSequence(_tmpMyChannelId,_tmpChannelId);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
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
  public Object insert(final ChannelSequence channelSequence,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() {
        db.beginTransaction();
        try {
          // Returns the rowid from executeInsert, for example a fresh id when the input id was 0,
          // or -1 if nothing was inserted.
          final long _result = insertionAdapter.insertAndReturnId(channelSequence);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByMyChannelId(long myChannelId,
      final Continuation<? super List<ChannelSequence>> continuation) {
    // Filters on my_channel_id and returns every row of that group in no declared order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CHANNEL_SEQUENCE WHERE my_channel_id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myChannelId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ChannelSequence>>() {
      @Override
      public List<ChannelSequence> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfMyChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "my_channel_id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<ChannelSequence> _result = new ArrayList<ChannelSequence>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpMyChannelId;
            _tmpMyChannelId = _cursor.getLong(_cursorIndexOfMyChannelId);
            final long _tmpChannelId;
            _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
            final ChannelSequence _item;
            _item = new ChannelSequence(_tmpMyChannelId,_tmpChannelId);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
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
  public Object getByChannelId(long channelId,
      final Continuation<? super List<ChannelSequence>> continuation) {
    // Filters on channel_id, so one channel found under several my_channel_id values yields one
    // entry for each.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CHANNEL_SEQUENCE WHERE channel_id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ChannelSequence>>() {
      @Override
      public List<ChannelSequence> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfMyChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "my_channel_id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<ChannelSequence> _result = new ArrayList<ChannelSequence>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpMyChannelId;
            _tmpMyChannelId = _cursor.getLong(_cursorIndexOfMyChannelId);
            final long _tmpChannelId;
            _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
            final ChannelSequence _item;
            _item = new ChannelSequence(_tmpMyChannelId,_tmpChannelId);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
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
  public Object deleteByChannelId(final long channelId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // channelId is bound before the transaction begins. Its deleted-row count is discarded, so
        // zero matches completes normally.
        final SupportSQLiteStatement _stmt = deleteByChannelIdStmt.acquire();
        _stmt.bindLong(1, channelId);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteByChannelIdStmt.release(_stmt);
        }
      }
    }, continuation);
  }
}
