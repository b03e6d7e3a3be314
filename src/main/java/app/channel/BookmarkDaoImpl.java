/*
 * Implements BookmarkDao on a Room database for the BOOKMARK table. The constructor only sets up
 * SQL and bind logic for an insert adapter, update and delete adapters and five shared DELETE
 * statements. The write methods run a statement or adapter inside a transaction, within a Callable
 * passed to CoroutinesRoom.execute with the caller's Continuation. The read methods bind a pooled
 * RoomSQLiteQuery before scheduling, map every cursor row to a BookmarkDto by column name, and
 * release the query once the cursor is closed. The three timeline methods instead hand
 * BookmarkDao.DefaultImpls logic to RoomDatabaseKt.withTransaction through private helpers that
 * pass this DAO back in.
 */
package app.channel;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import app.proxy.DeviceSession;

import device.dto.BookmarkDto;

import kotlin.Unit;

import model.TimelineData;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the BOOKMARK table. Each write runs between __db.beginTransaction() and __db.endTransaction(), and setTransactionSuccessful() is
 * called only after the statement succeeds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDaoImpl implements BookmarkDao {
  // Database that every adapter, shared statement and query in this class runs against; it also
  // supplies the transaction wrapped around each write.
  private final RoomDatabase __db;

  // Writes a whole BookmarkDto with INSERT OR REPLACE; insertBookmark is its caller in this class.
  private final EntityInsertionAdapter<BookmarkDto> __insertAdapterOfBookmarkDto;

  // Deletes one row matched by the DTO's id alone; no other field of the DTO is read.
  private final EntityDeletionOrUpdateAdapter<BookmarkDto> __deleteAdapterOfBookmarkDto;

  // Rewrites all thirteen columns of the row whose id equals the DTO's id.
  private final EntityDeletionOrUpdateAdapter<BookmarkDto> __updateAdapterOfBookmarkDto;

  // The shared statements below hold SQL that is compiled once and then reused. A caller must
  // acquire() one, bind it and release() it, as the write methods do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmark;

  // Deletes all bookmarks of one device on one channel.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceAndChannel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTimeline;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores SQL text and bind logic; no statement touches the database until a method acquires
  // or runs it.
  public BookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBookmarkDto = new EntityInsertionAdapter<BookmarkDto>(__db) {
      @Override
      public String createQuery() {
        // Parameter positions 1 to 13 follow this column list, so bind() must change whenever a
        // column is added or reordered. OR REPLACE removes a conflicting row instead of failing.
        // nullif(?, 0) turns an id of 0 into NULL, which leaves the column value to the database.
        return "INSERT OR REPLACE INTO `BOOKMARK` (`comment`,`device_id`,`channel_no`,`thumbnail_path`,`time`,`event_start`,`event_end`,`overlap_id`,`event_type`,`validity_state`,`validity_detail`,`dst`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkDto value) {
        // Each nullable getter gets an explicit bindNull branch, since the typed bind calls cannot
        // carry a null.
        if (value.getComment() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getComment());
        }
        // deviceId is a primitive, so it is bound directly with no null branch.
        stmt.bindLong(2, value.getDeviceId());
        if (value.getChannelNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelNo());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailPath());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        if (value.getEventStart() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEventStart());
        }
        if (value.getEventEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEventEnd());
        }
        // overlap_id, validity_state and dst are nullable numbers bound with bindLong; the other
        // nullable fields are text.
        if (value.getOverlapId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOverlapId());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventType());
        }
        if (value.getValidityState() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getValidityState());
        }
        if (value.getValidityDetail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getValidityDetail());
        }
        if (value.getDst() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDst());
        }
        // Example: an id of 0 reaches nullif as 0 and is stored as NULL. An id of 42 is written as
        // 42, and OR REPLACE makes it overwrite whatever row conflicts with it.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__deleteAdapterOfBookmarkDto = new EntityDeletionOrUpdateAdapter<BookmarkDto>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so a DTO whose id has no row deletes nothing.
        return "DELETE FROM `BOOKMARK` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkDto value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBookmarkDto = new EntityDeletionOrUpdateAdapter<BookmarkDto>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes this statement's own changes on a constraint violation. The row is found
        // by the WHERE id, and id is also reassigned in SET.
        return "UPDATE OR ABORT `BOOKMARK` SET `comment` = ?,`device_id` = ?,`channel_no` = ?,`thumbnail_path` = ?,`time` = ?,`event_start` = ?,`event_end` = ?,`overlap_id` = ?,`event_type` = ?,`validity_state` = ?,`validity_detail` = ?,`dst` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkDto value) {
        if (value.getComment() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getComment());
        }
        stmt.bindLong(2, value.getDeviceId());
        if (value.getChannelNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelNo());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailPath());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        if (value.getEventStart() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEventStart());
        }
        if (value.getEventEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEventEnd());
        }
        if (value.getOverlapId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOverlapId());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventType());
        }
        if (value.getValidityState() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getValidityState());
        }
        if (value.getValidityDetail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getValidityDetail());
        }
        if (value.getDst() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDst());
        }
        // Positions 13 and 14 both get the same id, so SET leaves id unchanged while WHERE picks
        // the row; for example, id 42 rewrites only row 42.
        stmt.bindLong(13, value.getId());
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfDeleteBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All six columns are compared with =, so a row is removed only when every one matches
        // exactly. A NULL bound for any of them matches no row, because = NULL is never true in
        // SQL.
        return "DELETE FROM BOOKMARK WHERE device_id = ? AND channel_no = ? AND time = ? AND overlap_id = ? AND dst = ? AND event_type = ?";
      }
    };
    this.__preparedStmtOfDeleteByDeviceAndChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every bookmark of one device on one channel.
        return "DELETE FROM BOOKMARK WHERE device_id=? AND channel_no = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every bookmark whose device_id matches, whatever its channel.
        return "DELETE FROM BOOKMARK WHERE device_id = ?";
      }
    };
    this.__preparedStmtOfDeleteTimeline = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes bookmarks of all devices whose DEVICE row has the given device_type. If no
        // device has that type, the subquery is empty and nothing is deleted.
        return "DELETE FROM BOOKMARK WHERE device_id IN (SELECT id FROM DEVICE WHERE device_type = ?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of BOOKMARK is removed.
        return "DELETE FROM BOOKMARK";
      }
    };
  }

  // This DAO binds and reads only strings and numbers, so it asks for no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // These three helpers pass this DAO to the DefaultImpls logic, so RoomDatabaseKt.withTransaction can run it as a
  // lambda.
  private Object deleteDeviceImpl(TimelineData timeline, Continuation<? super Unit> $completion) {
    // Whatever DefaultImpls returns is passed straight back as the result of the transaction
    // block.
    return BookmarkDao.DefaultImpls.deleteTimeline(BookmarkDaoImpl.this, timeline, $completion);
  }

  private Object getDevicesImpl(DeviceSession device, String startDay,
      String endDay, Continuation<? super ArrayList<TimelineData>> $completion) {
    return BookmarkDao.DefaultImpls.getAllTimeBookmarkTimelineWithNum(BookmarkDaoImpl.this, device, startDay, endDay, $completion);
  }

  private Object insertDeviceImpl(TimelineData timeline, Continuation<? super Long> $completion) {
    return BookmarkDao.DefaultImpls.insertTimeline(BookmarkDaoImpl.this, timeline, $completion);
  }

  // The true argument marks this work as transactional for CoroutinesRoom. The Callable returns
  // Unit.INSTANCE because the interface types the result as Unit.
  @Override
  public Object deleteAll(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement comes from the shared SharedSQLiteStatement and is handed back with release(_stmt) in finally,
        // after endTransaction(), whether or not executeUpdateDelete() throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The count of deleted rows is discarded.
          _stmt.executeUpdateDelete();
          // Reached only when executeUpdateDelete() did not throw; endTransaction() runs on both paths.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Completes with the row id that insertAndReturnId reports for the written row.
  @Override
  public Object insertBookmark(final BookmarkDto bookmark,
      Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter acquires and releases its own statement, so nothing is released here. If
          // the insert throws, endTransaction runs without the success mark and rolls the
          // transaction back.
          final long _result = __insertAdapterOfBookmarkDto.insertAndReturnId(bookmark);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deleting for a device that has no bookmarks is not an error; executeUpdateDelete simply
  // affects zero rows.
  @Override
  public Object deleteById(final long deviceId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The device id is bound before beginTransaction(), so the transaction only wraps execution.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, deviceId);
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
    }, $completion);
  }

  @Override
  public Object deleteBookmark(final long deviceId, final String channelNo, final String time,
      final int overlapId, final String eventStart, final int eventType,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All six arguments are bound before the transaction starts; the int arguments are widened
        // to long by bindLong.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmark.acquire();
        _stmt.bindLong(1, deviceId);
        // A null channelNo, time or eventStart is bound as NULL rather than passed to bindString,
        // and then no row can match the = comparisons.
        if (channelNo == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, channelNo);
        }
        if (time == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, time);
        }
        _stmt.bindLong(4, overlapId);
        _stmt.bindLong(5, eventType);
        if (eventStart == null) {
          _stmt.bindNull(6);
        } else {
          _stmt.bindString(6, eventStart);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBookmark.release(_stmt);
        }
      }
    }, $completion);
  }

  // Binds deviceId into a pooled query before the Callable is scheduled; the false argument means
  // the read runs without a transaction.
  @Override
  public Object getBookmarksByDevice(final long deviceId,
      Continuation<? super List<BookmarkDto>> $completion) {
    final String _sql = "SELECT * FROM BOOKMARK WHERE device_id = ?";
    // The 1 is the number of bind arguments. The pooled query must be handed back with release(),
    // which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BookmarkDto>>() {
      @Override
      public List<BookmarkDto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the column order of
          // SELECT * does not matter. A missing column makes getColumnIndexOrThrow throw
          // IllegalArgumentException.
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfChannelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_no");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start");
          final int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end");
          final int _cursorIndexOfOverlapId = CursorUtil.getColumnIndexOrThrow(_cursor, "overlap_id");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfValidityState = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_state");
          final int _cursorIndexOfValidityDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_detail");
          final int _cursorIndexOfDst = CursorUtil.getColumnIndexOrThrow(_cursor, "dst");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized to the row count up front. With no matching rows the loop never runs, and an
          // empty list, not null, is returned.
          final List<BookmarkDto> _result = new ArrayList<BookmarkDto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookmarkDto _item;
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final long _tmpDeviceId;
            // device_id is read straight into a long with no isNull check.
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpChannelNo;
            if (_cursor.isNull(_cursorIndexOfChannelNo)) {
              _tmpChannelNo = null;
            } else {
              _tmpChannelNo = _cursor.getString(_cursorIndexOfChannelNo);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final String _tmpEventStart;
            if (_cursor.isNull(_cursorIndexOfEventStart)) {
              _tmpEventStart = null;
            } else {
              _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
            }
            final String _tmpEventEnd;
            if (_cursor.isNull(_cursorIndexOfEventEnd)) {
              _tmpEventEnd = null;
            } else {
              _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
            }
            // overlap_id is read into an Integer so that a NULL column stays null instead of
            // becoming 0; validity_state and dst below follow the same pattern.
            final Integer _tmpOverlapId;
            if (_cursor.isNull(_cursorIndexOfOverlapId)) {
              _tmpOverlapId = null;
            } else {
              _tmpOverlapId = _cursor.getInt(_cursorIndexOfOverlapId);
            }
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final Integer _tmpValidityState;
            if (_cursor.isNull(_cursorIndexOfValidityState)) {
              _tmpValidityState = null;
            } else {
              _tmpValidityState = _cursor.getInt(_cursorIndexOfValidityState);
            }
            final String _tmpValidityDetail;
            if (_cursor.isNull(_cursorIndexOfValidityDetail)) {
              _tmpValidityDetail = null;
            } else {
              _tmpValidityDetail = _cursor.getString(_cursorIndexOfValidityDetail);
            }
            final Integer _tmpDst;
            if (_cursor.isNull(_cursorIndexOfDst)) {
              _tmpDst = null;
            } else {
              _tmpDst = _cursor.getInt(_cursorIndexOfDst);
            }
            // id is not a constructor argument; it is set afterwards with setId().
            _item = new BookmarkDto(_tmpComment,_tmpDeviceId,_tmpChannelNo,_tmpThumbnailPath,_tmpTime,_tmpEventStart,_tmpEventEnd,_tmpOverlapId,_tmpEventType,_tmpValidityState,_tmpValidityDetail,_tmpDst);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and _statement released with release() even if reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the whole table. With no ORDER BY, SQLite returns the rows in no guaranteed order.
  @Override
  public Object getAllBookmarks(Continuation<? super List<BookmarkDto>> $completion) {
    final String _sql = "SELECT * FROM BOOKMARK";
    // Takes zero bind arguments, but the pooled query still has to be released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BookmarkDto>>() {
      @Override
      public List<BookmarkDto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfChannelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_no");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start");
          final int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end");
          final int _cursorIndexOfOverlapId = CursorUtil.getColumnIndexOrThrow(_cursor, "overlap_id");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfValidityState = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_state");
          final int _cursorIndexOfValidityDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_detail");
          final int _cursorIndexOfDst = CursorUtil.getColumnIndexOrThrow(_cursor, "dst");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<BookmarkDto> _result = new ArrayList<BookmarkDto>(_cursor.getCount());
          // moveToNext starts before the first row, so each pass reads the next row, and the loop
          // stops when it returns false.
          while(_cursor.moveToNext()) {
            final BookmarkDto _item;
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpChannelNo;
            if (_cursor.isNull(_cursorIndexOfChannelNo)) {
              _tmpChannelNo = null;
            } else {
              _tmpChannelNo = _cursor.getString(_cursorIndexOfChannelNo);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final String _tmpEventStart;
            if (_cursor.isNull(_cursorIndexOfEventStart)) {
              _tmpEventStart = null;
            } else {
              _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
            }
            final String _tmpEventEnd;
            if (_cursor.isNull(_cursorIndexOfEventEnd)) {
              _tmpEventEnd = null;
            } else {
              _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
            }
            final Integer _tmpOverlapId;
            if (_cursor.isNull(_cursorIndexOfOverlapId)) {
              _tmpOverlapId = null;
            } else {
              _tmpOverlapId = _cursor.getInt(_cursorIndexOfOverlapId);
            }
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final Integer _tmpValidityState;
            if (_cursor.isNull(_cursorIndexOfValidityState)) {
              _tmpValidityState = null;
            } else {
              _tmpValidityState = _cursor.getInt(_cursorIndexOfValidityState);
            }
            final String _tmpValidityDetail;
            if (_cursor.isNull(_cursorIndexOfValidityDetail)) {
              _tmpValidityDetail = null;
            } else {
              _tmpValidityDetail = _cursor.getString(_cursorIndexOfValidityDetail);
            }
            final Integer _tmpDst;
            if (_cursor.isNull(_cursorIndexOfDst)) {
              _tmpDst = null;
            } else {
              _tmpDst = _cursor.getInt(_cursorIndexOfDst);
            }
            // The twelve constructor arguments are positional and several share the String type,
            // so a swap still compiles but stores values in the wrong fields.
            _item = new BookmarkDto(_tmpComment,_tmpDeviceId,_tmpChannelNo,_tmpThumbnailPath,_tmpTime,_tmpEventStart,_tmpEventEnd,_tmpOverlapId,_tmpEventType,_tmpValidityState,_tmpValidityDetail,_tmpDst);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The DefaultImpls logic runs inside withTransaction, so an exception from it rolls back every
  // write it made; a timeline insert lands in full or not at all.
  @Override
  public Object insertTimeline(final TimelineData timeline,
      Continuation<? super Long> $completion) {
    // Runs the default insertTimeline logic through RoomDatabaseKt.withTransaction with this database, passing the
    // continuation along.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> BookmarkDaoImpl.this.insertDeviceImpl(timeline, __cont),
        $completion);
  }

  // Running inside a transaction also gives the DefaultImpls reads one consistent view of the
  // database.
  @Override
  public Object getAllTimeBookmarkTimelineWithNum(final DeviceSession device,
      final String startDay, final String endDay,
      Continuation<? super ArrayList<TimelineData>> $completion) {
    // Runs the default timeline query through RoomDatabaseKt.withTransaction, like insertTimeline.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> BookmarkDaoImpl.this.getDevicesImpl(device, startDay, endDay, __cont),
        $completion);
  }

  @Override
  public Object getBookmarksByEventType(final long deviceId, final String channelNo,
      final String time, final String eventStart, Continuation<? super List<BookmarkDto>> $completion) {
    // '%'||?||'%' wraps the third bound value in wildcards, so it matches anywhere inside
    // event_start; a bound 12 matches 12, 112 or 1230. SQLite's LIKE ignores ASCII case, and % or
    // _ inside the bound value act as wildcards because no ESCAPE is given. The other three
    // conditions are exact = matches.
    final String _sql = "SELECT * FROM BOOKMARK WHERE device_id = ? AND channel_no = ? AND event_start Like '%'||?||'%' AND event_type = ? ";
    // Four bind arguments, one for each ?.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    if (channelNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelNo);
    }
    // A NULL bound at position 3 makes the whole pattern NULL, so LIKE then matches nothing.
    _argIndex = 3;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    _argIndex = 4;
    if (eventStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventStart);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs without a transaction, like the other reads.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BookmarkDto>>() {
      @Override
      public List<BookmarkDto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfChannelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_no");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start");
          final int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end");
          final int _cursorIndexOfOverlapId = CursorUtil.getColumnIndexOrThrow(_cursor, "overlap_id");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfValidityState = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_state");
          final int _cursorIndexOfValidityDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_detail");
          final int _cursorIndexOfDst = CursorUtil.getColumnIndexOrThrow(_cursor, "dst");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Uses the same row mapping as getBookmarksByDevice: columns are found by name, and
          // nullable text and numbers are kept as null.
          final List<BookmarkDto> _result = new ArrayList<BookmarkDto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookmarkDto _item;
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpChannelNo;
            if (_cursor.isNull(_cursorIndexOfChannelNo)) {
              _tmpChannelNo = null;
            } else {
              _tmpChannelNo = _cursor.getString(_cursorIndexOfChannelNo);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final String _tmpEventStart;
            if (_cursor.isNull(_cursorIndexOfEventStart)) {
              _tmpEventStart = null;
            } else {
              _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
            }
            final String _tmpEventEnd;
            if (_cursor.isNull(_cursorIndexOfEventEnd)) {
              _tmpEventEnd = null;
            } else {
              _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
            }
            final Integer _tmpOverlapId;
            if (_cursor.isNull(_cursorIndexOfOverlapId)) {
              _tmpOverlapId = null;
            } else {
              _tmpOverlapId = _cursor.getInt(_cursorIndexOfOverlapId);
            }
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final Integer _tmpValidityState;
            if (_cursor.isNull(_cursorIndexOfValidityState)) {
              _tmpValidityState = null;
            } else {
              _tmpValidityState = _cursor.getInt(_cursorIndexOfValidityState);
            }
            final String _tmpValidityDetail;
            if (_cursor.isNull(_cursorIndexOfValidityDetail)) {
              _tmpValidityDetail = null;
            } else {
              _tmpValidityDetail = _cursor.getString(_cursorIndexOfValidityDetail);
            }
            final Integer _tmpDst;
            if (_cursor.isNull(_cursorIndexOfDst)) {
              _tmpDst = null;
            } else {
              _tmpDst = _cursor.getInt(_cursorIndexOfDst);
            }
            _item = new BookmarkDto(_tmpComment,_tmpDeviceId,_tmpChannelNo,_tmpThumbnailPath,_tmpTime,_tmpEventStart,_tmpEventEnd,_tmpOverlapId,_tmpEventType,_tmpValidityState,_tmpValidityDetail,_tmpDst);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // As with insertTimeline, a failure inside the DefaultImpls logic rolls back all of its deletes
  // together.
  @Override
  public Object deleteTimeline(final TimelineData timeline,
      Continuation<? super Unit> $completion) {
    // Runs the default deleteTimeline logic through RoomDatabaseKt.withTransaction, like insertTimeline.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> BookmarkDaoImpl.this.deleteDeviceImpl(timeline, __cont),
        $completion);
  }
}
