/*
 * Stores and reads PUSH_MSG_LIST rows through Room, using Kotlin suspend calls via
 * CoroutinesRoom.execute. insert binds every column from a PushMessageDto and turns its channel
 * event list into JSON through the shared Converters instance. The reads turn each cursor row back
 * into a PushMessageDto through readMessage, which decodes the JSON with the same instance.
 * deleteBefore removes messages older than the keep window, measured back from the time it is
 * given. Writes run in a transaction committed only on success. Reads run outside a transaction
 * with a cancellation signal.
 */
package app.channel;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belnelia.common.Converters;

import device.dto.PushMessageDto;

import event.ChannelEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the PUSH_MSG_LIST table (the PushMsgDao of RoomDb). The row id is kept in
 * PushMessageDto.readAt. channels_event is stored as JSON through Converters.
 */
public final class PushMsgRoomDao implements PushMsgDao {
  /**
   * How long a received message is kept: deleteBefore(now) removes messages received more than
   * this long before now.
   */
  private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

  /**
   * Database that the insertion adapter, the delete statement and both queries run against.
   */
  private final RoomDatabase __db;

  /**
   * With INSERT OR REPLACE, a message whose nonzero readAt matches an existing id replaces that
   * row.
   */
  private final EntityInsertionAdapter<PushMessageDto> __insertionAdapterOfPushMessageDto;

  /**
   * One instance serves both directions: list to JSON when binding and JSON to list when reading.
   */
  private final Converters __converters = new Converters();

  /**
   * Compiled once and lent out through acquire and release in deleteBefore.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public PushMsgRoomDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPushMessageDto = new EntityInsertionAdapter<PushMessageDto>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0): a new message (readAt 0) gets its id from SQLite.
        return "INSERT OR REPLACE INTO `PUSH_MSG_LIST` (`uid`,`device_id`,`received_at`,`channels_event`,`msg`,`alert`,`sound`,`event_time`,`event_type`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PushMessageDto entity) {
        // uid and deviceId may be null and are then stored as SQL NULL.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUid());
        }
        if (entity.getDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeviceId());
        }
        // receivedAt, eventTime and eventType are primitives and are always bound as numbers.
        statement.bindLong(3, entity.getReceivedAt());
        // When the converter returns null for the event list, the column is stored as NULL.
        final String _tmp = __converters.channelDataListToJsonString(entity.getChannelsEvent());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getMsg() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMsg());
        }
        if (entity.getAlert() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAlert());
        }
        if (entity.getSound() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSound());
        }
        statement.bindLong(8, entity.getEventTime());
        statement.bindLong(9, entity.getEventType());
        // readAt fills the id parameter. A value of 0 becomes NULL through nullif, so SQLite
        // assigns a new id.
        statement.bindLong(10, entity.getReadAt());
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PUSH_MSG_LIST WHERE received_at < ?";
        return _query;
      }
    };
  }

  // Converters is instantiated here, not supplied to the database builder, so none is required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public Object insert(final PushMessageDto message, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // Returns the row id SQLite reports for the insert, which for a new message is its new
          // id.
          final Long _result = __insertionAdapterOfPushMessageDto.insertAndReturnId(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteBefore(final long time, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The cutoff is bound before the transaction opens. release in the finally block returns
        // the statement even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
        // Example: time 1,000,000,000,000 binds 999,395,200,000. A message received at
        // 999,000,000,000 is deleted, one at 999,500,000,000 is kept, and one exactly at the
        // cutoff is kept because the test is a strict less-than.
        _stmt.bindLong(1, time - KEEP_MILLIS);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBefore.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Newest first, by received_at.
   */
  @Override
  public Object getAll(final Continuation<? super List<PushMessageDto>> continuation) {
    // Messages with equal received_at have no defined order among themselves.
    final String _sql = "SELECT * FROM PUSH_MSG_LIST ORDER BY received_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: the read runs outside a transaction. The cancellation signal lets coroutine
    // cancellation stop the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PushMessageDto>>() {
      @Override
      public List<PushMessageDto> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table gives an empty list.
          final ArrayList<PushMessageDto> _result = new ArrayList<PushMessageDto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readMessage(_cursor));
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
   * Null when no message has this id.
   */
  @Override
  public Object getById(final long id, final Continuation<? super PushMessageDto> continuation) {
    final String _sql = "SELECT * FROM PUSH_MSG_LIST WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound before the Callable runs. The statement is released in its
    // finally block.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PushMessageDto>() {
      @Override
      public PushMessageDto call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final PushMessageDto _result;
          // Only the first matching row is read.
          if (_cursor.moveToFirst()) {
            _result = readMessage(_cursor);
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

  // Builds a PushMessageDto from the current row and sets readAt to the row id.
  private PushMessageDto readMessage(final Cursor _cursor) {
    // Any missing column throws IllegalArgumentException. The lookups repeat for every row read by
    // getAll.
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
    final int _cursorIndexOfReceivedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "received_at");
    final int _cursorIndexOfChannelsEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "channels_event");
    final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
    final int _cursorIndexOfAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "alert");
    final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
    final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
    final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final String _tmpUid = _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getString(_cursorIndexOfUid);
    final String _tmpDeviceId = _cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId);
    // received_at, event_time and event_type are read as primitives without a null check.
    final long _tmpReceivedAt = _cursor.getLong(_cursorIndexOfReceivedAt);
    final String _tmp = _cursor.isNull(_cursorIndexOfChannelsEvent) ? null : _cursor.getString(_cursorIndexOfChannelsEvent);
    // A NULL column reaches the converter as null, and the list it returns is passed on as is.
    final List<ChannelEvent> _tmpChannelsEvent = __converters.jsonStringToChannelDataList(_tmp);
    final String _tmpMsg = _cursor.isNull(_cursorIndexOfMsg) ? null : _cursor.getString(_cursorIndexOfMsg);
    final String _tmpAlert = _cursor.isNull(_cursorIndexOfAlert) ? null : _cursor.getString(_cursorIndexOfAlert);
    final String _tmpSound = _cursor.isNull(_cursorIndexOfSound) ? null : _cursor.getString(_cursorIndexOfSound);
    final long _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
    final int _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
    final PushMessageDto _item = new PushMessageDto(_tmpUid, _tmpDeviceId, _tmpReceivedAt, _tmpChannelsEvent, _tmpMsg, _tmpAlert, _tmpSound, _tmpEventTime, _tmpEventType);
    // The constructor has no id parameter, so the row id is stored into readAt afterwards.
    _item.setReadAt(_cursor.getLong(_cursorIndexOfId));
    return _item;
  }
}
