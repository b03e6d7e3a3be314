package app.channel;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

import app.proxy.DeviceSession;

import device.dto.BookmarkDto;

import gb.w_2;

import timeline.TimelineData;

import jb.d_2;

import p0.f_2;
import p0.g_2;
import p0.h_2;
import p0.m_2;
import p0.n_2;

import r0.b_2;
import r0.c_2;

import db.sqlite.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the BOOKMARK table. Each write runs between __db.e() and __db.i(), and E() is
 * called only after the statement succeeds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDaoImpl implements BookmarkDao {
  private final RoomDatabase __db;

  private final h_2<BookmarkDto> __insertAdapterOfBookmarkDto;

  private final g_2<BookmarkDto> __deleteAdapterOfBookmarkDto;

  private final g_2<BookmarkDto> __updateAdapterOfBookmarkDto;

  private final n_2 __preparedStmtOfDeleteBookmark;

  private final n_2 __preparedStmtOfDeleteByDeviceAndChannel;

  private final n_2 __preparedStmtOfDeleteById;

  private final n_2 __preparedStmtOfDeleteTimeline;

  private final n_2 __preparedStmtOfDeleteAll;

  public BookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBookmarkDto = new h_2<BookmarkDto>(__db) {
      @Override
      public String d() {
        // OR REPLACE replaces a row that breaks a uniqueness rule instead of failing. nullif(?, 0)
        // binds an id of 0 as NULL; any other id is written as given.
        return "INSERT OR REPLACE INTO `BOOKMARK` (`comment`,`device_id`,`channel_no`,`thumbnail_path`,`time`,`event_start`,`event_end`,`overlap_id`,`event_type`,`validity_state`,`validity_detail`,`dst`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void g(k_2 stmt, BookmarkDto value) {
        if (value.b() == null) {
          stmt.Q(1);
        } else {
          stmt.A(1, value.b());
        }
        // device_id is a primitive and is always bound, never NULL.
        stmt.z0(2, value.c());
        if (value.a() == null) {
          stmt.Q(3);
        } else {
          stmt.A(3, value.a());
        }
        if (value.j() == null) {
          stmt.Q(4);
        } else {
          stmt.A(4, value.j());
        }
        if (value.k() == null) {
          stmt.Q(5);
        } else {
          stmt.A(5, value.k());
        }
        if (value.f() == null) {
          stmt.Q(6);
        } else {
          stmt.A(6, value.f());
        }
        if (value.e() == null) {
          stmt.Q(7);
        } else {
          stmt.A(7, value.e());
        }
        if (value.i() == null) {
          stmt.Q(8);
        } else {
          stmt.z0(8, value.i());
        }
        if (value.g() == null) {
          stmt.Q(9);
        } else {
          stmt.A(9, value.g());
        }
        if (value.m() == null) {
          stmt.Q(10);
        } else {
          stmt.z0(10, value.m());
        }
        if (value.l() == null) {
          stmt.Q(11);
        } else {
          stmt.A(11, value.l());
        }
        if (value.d() == null) {
          stmt.Q(12);
        } else {
          stmt.z0(12, value.d());
        }
        stmt.z0(13, value.h());
      }
    };
    this.__deleteAdapterOfBookmarkDto = new g_2<BookmarkDto>(__db) {
      @Override
      public String d() {
        // Only the id identifies the row; the other fields are ignored.
        return "DELETE FROM `BOOKMARK` WHERE `id` = ?";
      }

      @Override
      public void g(k_2 stmt, BookmarkDto value) {
        stmt.z0(1, value.h());
      }
    };
    this.__updateAdapterOfBookmarkDto = new g_2<BookmarkDto>(__db) {
      @Override
      public String d() {
        // OR ABORT fails the statement on a constraint conflict. There are 14 placeholders: the 13
        // columns, then the id in WHERE.
        return "UPDATE OR ABORT `BOOKMARK` SET `comment` = ?,`device_id` = ?,`channel_no` = ?,`thumbnail_path` = ?,`time` = ?,`event_start` = ?,`event_end` = ?,`overlap_id` = ?,`event_type` = ?,`validity_state` = ?,`validity_detail` = ?,`dst` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void g(k_2 stmt, BookmarkDto value) {
        if (value.b() == null) {
          stmt.Q(1);
        } else {
          stmt.A(1, value.b());
        }
        stmt.z0(2, value.c());
        if (value.a() == null) {
          stmt.Q(3);
        } else {
          stmt.A(3, value.a());
        }
        if (value.j() == null) {
          stmt.Q(4);
        } else {
          stmt.A(4, value.j());
        }
        if (value.k() == null) {
          stmt.Q(5);
        } else {
          stmt.A(5, value.k());
        }
        if (value.f() == null) {
          stmt.Q(6);
        } else {
          stmt.A(6, value.f());
        }
        if (value.e() == null) {
          stmt.Q(7);
        } else {
          stmt.A(7, value.e());
        }
        if (value.i() == null) {
          stmt.Q(8);
        } else {
          stmt.z0(8, value.i());
        }
        if (value.g() == null) {
          stmt.Q(9);
        } else {
          stmt.A(9, value.g());
        }
        if (value.m() == null) {
          stmt.Q(10);
        } else {
          stmt.z0(10, value.m());
        }
        if (value.l() == null) {
          stmt.Q(11);
        } else {
          stmt.A(11, value.l());
        }
        if (value.d() == null) {
          stmt.Q(12);
        } else {
          stmt.z0(12, value.d());
        }
        // id is bound twice, as the new value (13) and as the WHERE key (14), so the row keeps its
        // id.
        stmt.z0(13, value.h());
        stmt.z0(14, value.h());
      }
    };
    this.__preparedStmtOfDeleteBookmark = new n_2(__db) {
      @Override
      public String d() {
        // Every condition uses =, so a NULL bound anywhere matches no row and nothing is deleted.
        return "DELETE FROM BOOKMARK WHERE device_id = ? AND channel_no = ? AND time = ? AND overlap_id = ? AND dst = ? AND event_type = ?";
      }
    };
    this.__preparedStmtOfDeleteByDeviceAndChannel = new n_2(__db) {
      @Override
      public String d() {
        return "DELETE FROM BOOKMARK WHERE device_id=? AND channel_no = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new n_2(__db) {
      @Override
      public String d() {
        // Removes every bookmark of one device, matched on device_id, not a single row by id.
        return "DELETE FROM BOOKMARK WHERE device_id = ?";
      }
    };
    this.__preparedStmtOfDeleteTimeline = new n_2(__db) {
      @Override
      public String d() {
        // Deletes the bookmarks of all devices whose device_type in DEVICE matches the argument.
        return "DELETE FROM BOOKMARK WHERE device_id IN (SELECT id FROM DEVICE WHERE device_type = ?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new n_2(__db) {
      @Override
      public String d() {
        return "DELETE FROM BOOKMARK";
      }
    };
  }

  // No type converters are needed; every column maps to a String, Integer or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // These three helpers pass this DAO to the BookmarkDaoDefaults logic, so j0_2.d can run it as a
  // lambda.
  private Object deleteDeviceImpl(TimelineData timeline, d_2<? super w_2> $completion) {
    return BookmarkDao.BookmarkDaoDefaults.deleteTimeline(BookmarkDaoImpl.this, timeline, $completion);
  }

  private Object getDevicesImpl(DeviceSession device, String startDay,
      String endDay, d_2<? super ArrayList<TimelineData>> $completion) {
    return BookmarkDao.BookmarkDaoDefaults.getAllTimeBookmarkTimelineWithNum(BookmarkDaoImpl.this, device, startDay, endDay, $completion);
  }

  private Object insertDeviceImpl(TimelineData timeline, d_2<? super Long> $completion) {
    return BookmarkDao.BookmarkDaoDefaults.insertTimeline(BookmarkDaoImpl.this, timeline, $completion);
  }

  @Override
  public Object deleteAll(d_2<? super w_2> $completion) {
    return f_2.b(__db, true, new Callable<w_2>() {
      @Override
      public w_2 call() throws Exception {
        // The statement comes from the shared n_2 and is handed back with f(_stmt) in finally,
        // after i(), whether or not K() throws.
        final k_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.e();
        try {
          _stmt.K();
          // Reached only when K() did not throw; i() runs on both paths.
          __db.E();
          return w_2.a;
        } finally {
          __db.i();
          __preparedStmtOfDeleteAll.f(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertBookmark(final BookmarkDto bookmark,
      d_2<? super Long> $completion) {
    return f_2.b(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.e();
        try {
          // The long returned by the insert adapter is passed back unchanged.
          final long _result = __insertAdapterOfBookmarkDto.i(bookmark);
          __db.E();
          return _result;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long deviceId, d_2<? super w_2> $completion) {
    return f_2.b(__db, true, new Callable<w_2>() {
      @Override
      public w_2 call() throws Exception {
        // The device id is bound before e(), so the transaction only wraps execution.
        final k_2 _stmt = __preparedStmtOfDeleteById.a();
        _stmt.z0(1, deviceId);
        __db.e();
        try {
          _stmt.K();
          __db.E();
          return w_2.a;
        } finally {
          __db.i();
          __preparedStmtOfDeleteById.f(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBookmark(final long deviceId, final String channelNo, final String time,
      final int overlapId, final String eventStart, final int eventType,
      d_2<? super w_2> $completion) {
    return f_2.b(__db, true, new Callable<w_2>() {
      @Override
      public w_2 call() throws Exception {
        final k_2 _stmt = __preparedStmtOfDeleteBookmark.a();
        _stmt.z0(1, deviceId);
        // Nullable strings bind NULL, and the = comparisons in the SQL never match NULL, so a null
        // channelNo, time or eventStart deletes nothing.
        if (channelNo == null) {
          _stmt.Q(2);
        } else {
          _stmt.A(2, channelNo);
        }
        if (time == null) {
          _stmt.Q(3);
        } else {
          _stmt.A(3, time);
        }
        _stmt.z0(4, overlapId);
        _stmt.z0(5, eventType);
        if (eventStart == null) {
          _stmt.Q(6);
        } else {
          _stmt.A(6, eventStart);
        }
        __db.e();
        try {
          _stmt.K();
          __db.E();
          return w_2.a;
        } finally {
          __db.i();
          __preparedStmtOfDeleteBookmark.f(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getBookmarksByDevice(final long deviceId,
      d_2<? super List<BookmarkDto>> $completion) {
    final String _sql = "SELECT * FROM BOOKMARK WHERE device_id = ?";
    // The second argument equals the number of ? in _sql: 1 here, and 0 and 4 in the other
    // queries.
    final m_2 _statement = m_2.c(_sql, 1);
    int _argIndex = 1;
    // Arguments are bound here on the caller's thread; the Callable only reads the cursor.
    _statement.z0(_argIndex, deviceId);
    final CancellationSignal _cancellationSignal = c_2.a();
    return f_2.a(__db, false, _cancellationSignal, new Callable<List<BookmarkDto>>() {
      @Override
      public List<BookmarkDto> call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          // Indices are resolved from column names once before the loop, so the column order of
          // SELECT * does not matter.
          final int _cursorIndexOfComment = b_2.e(_cursor, "comment");
          final int _cursorIndexOfDeviceId = b_2.e(_cursor, "device_id");
          final int _cursorIndexOfChannelNo = b_2.e(_cursor, "channel_no");
          final int _cursorIndexOfThumbnailPath = b_2.e(_cursor, "thumbnail_path");
          final int _cursorIndexOfTime = b_2.e(_cursor, "time");
          final int _cursorIndexOfEventStart = b_2.e(_cursor, "event_start");
          final int _cursorIndexOfEventEnd = b_2.e(_cursor, "event_end");
          final int _cursorIndexOfOverlapId = b_2.e(_cursor, "overlap_id");
          final int _cursorIndexOfEventType = b_2.e(_cursor, "event_type");
          final int _cursorIndexOfValidityState = b_2.e(_cursor, "validity_state");
          final int _cursorIndexOfValidityDetail = b_2.e(_cursor, "validity_detail");
          final int _cursorIndexOfDst = b_2.e(_cursor, "dst");
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          // Sized from getCount(); no rows give an empty list, never null.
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
            // device_id and id are read as longs with no null check; every other column is
            // null-checked.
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
            // overlap_id, validity_state and dst come back as Integer, so NULL stays distinct from
            // 0.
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
            // id is not a constructor argument; it is set afterwards with n().
            _item = new BookmarkDto(_tmpComment,_tmpDeviceId,_tmpChannelNo,_tmpThumbnailPath,_tmpTime,_tmpEventStart,_tmpEventEnd,_tmpOverlapId,_tmpEventType,_tmpValidityState,_tmpValidityDetail,_tmpDst);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.n(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and _statement released with f() even if reading throws.
          _cursor.close();
          _statement.f();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllBookmarks(d_2<? super List<BookmarkDto>> $completion) {
    final String _sql = "SELECT * FROM BOOKMARK";
    // There are no placeholders, so nothing is bound.
    final m_2 _statement = m_2.c(_sql, 0);
    final CancellationSignal _cancellationSignal = c_2.a();
    return f_2.a(__db, false, _cancellationSignal, new Callable<List<BookmarkDto>>() {
      @Override
      public List<BookmarkDto> call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfComment = b_2.e(_cursor, "comment");
          final int _cursorIndexOfDeviceId = b_2.e(_cursor, "device_id");
          final int _cursorIndexOfChannelNo = b_2.e(_cursor, "channel_no");
          final int _cursorIndexOfThumbnailPath = b_2.e(_cursor, "thumbnail_path");
          final int _cursorIndexOfTime = b_2.e(_cursor, "time");
          final int _cursorIndexOfEventStart = b_2.e(_cursor, "event_start");
          final int _cursorIndexOfEventEnd = b_2.e(_cursor, "event_end");
          final int _cursorIndexOfOverlapId = b_2.e(_cursor, "overlap_id");
          final int _cursorIndexOfEventType = b_2.e(_cursor, "event_type");
          final int _cursorIndexOfValidityState = b_2.e(_cursor, "validity_state");
          final int _cursorIndexOfValidityDetail = b_2.e(_cursor, "validity_detail");
          final int _cursorIndexOfDst = b_2.e(_cursor, "dst");
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          // This uses the same row mapping as getBookmarksByDevice, so a column change must be
          // made in all three readers.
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
            _item.n(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.f();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertTimeline(final TimelineData timeline,
      d_2<? super Long> $completion) {
    // Runs the default insertTimeline logic through j0_2.d with this database, passing the
    // continuation along.
    return j0_2.d(__db, (__cont) -> BookmarkDaoImpl.this.insertDeviceImpl(timeline, __cont),
        $completion);
  }

  @Override
  public Object getAllTimeBookmarkTimelineWithNum(final DeviceSession device,
      final String startDay, final String endDay,
      d_2<? super ArrayList<TimelineData>> $completion) {
    // Runs the default timeline query through j0_2.d, like insertTimeline.
    return j0_2.d(__db, (__cont) -> BookmarkDaoImpl.this.getDevicesImpl(device, startDay, endDay, __cont),
        $completion);
  }

  @Override
  public Object getBookmarksByEventType(final long deviceId, final String channelNo,
      final String time, final String eventStart, d_2<? super List<BookmarkDto>> $completion) {
    // LIKE with % on both ends matches the third bound value anywhere inside event_start, and % or
    // _ inside that value act as wildcards. A NULL there makes the whole pattern NULL, so no row
    // matches. For example, "12:3" matches any event_start containing "12:3".
    final String _sql = "SELECT * FROM BOOKMARK WHERE device_id = ? AND channel_no = ? AND event_start Like '%'||?||'%' AND event_type = ? ";
    // All four values are bound here, before the Callable runs.
    final m_2 _statement = m_2.c(_sql, 4);
    int _argIndex = 1;
    _statement.z0(_argIndex, deviceId);
    _argIndex = 2;
    if (channelNo == null) {
      _statement.Q(_argIndex);
    } else {
      _statement.A(_argIndex, channelNo);
    }
    _argIndex = 3;
    if (time == null) {
      _statement.Q(_argIndex);
    } else {
      _statement.A(_argIndex, time);
    }
    _argIndex = 4;
    if (eventStart == null) {
      _statement.Q(_argIndex);
    } else {
      _statement.A(_argIndex, eventStart);
    }
    final CancellationSignal _cancellationSignal = c_2.a();
    return f_2.a(__db, false, _cancellationSignal, new Callable<List<BookmarkDto>>() {
      @Override
      public List<BookmarkDto> call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfComment = b_2.e(_cursor, "comment");
          final int _cursorIndexOfDeviceId = b_2.e(_cursor, "device_id");
          final int _cursorIndexOfChannelNo = b_2.e(_cursor, "channel_no");
          final int _cursorIndexOfThumbnailPath = b_2.e(_cursor, "thumbnail_path");
          final int _cursorIndexOfTime = b_2.e(_cursor, "time");
          final int _cursorIndexOfEventStart = b_2.e(_cursor, "event_start");
          final int _cursorIndexOfEventEnd = b_2.e(_cursor, "event_end");
          final int _cursorIndexOfOverlapId = b_2.e(_cursor, "overlap_id");
          final int _cursorIndexOfEventType = b_2.e(_cursor, "event_type");
          final int _cursorIndexOfValidityState = b_2.e(_cursor, "validity_state");
          final int _cursorIndexOfValidityDetail = b_2.e(_cursor, "validity_detail");
          final int _cursorIndexOfDst = b_2.e(_cursor, "dst");
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          // This uses the same row mapping as the other two readers.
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
            _item.n(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.f();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteTimeline(final TimelineData timeline,
      d_2<? super w_2> $completion) {
    // Runs the default deleteTimeline logic through j0_2.d, like insertTimeline.
    return j0_2.d(__db, (__cont) -> BookmarkDaoImpl.this.deleteDeviceImpl(timeline, __cont),
        $completion);
  }
}
