package app.channel;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import device.dto.Channel;

import gb.w_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jb.d_2;

import p0.f_2;
import p0.g_2;
import p0.h_2;
import p0.m_2;
import p0.n_2;

import r0.b_2;
import r0.c_2;

import db.sqlite.k_2;

/**
 * Reads and writes CHANNEL rows as Channel objects. Delete, update and lookup by id all match on
 * rtsp_channel_id, while the list and pair queries filter on device_id and channel_no.
 */
public final class ChannelDaoImpl implements BookmarkRepository {
    private final RoomDatabase db;

    private final h_2<Channel> insertionAdapter;

    private final g_2<Channel> deletionAdapter;

    private final g_2<Channel> updateAdapter;

    private final n_2 deleteByDeviceIdAndChannelNoStmt;

    private final n_2 deleteByDeviceIdStmt;

    private final n_2 deleteByDeviceTypeStmt;

    private final n_2 deleteAllStmt;

    private final n_2 updateProfileNoStmt;

    private final n_2 updateThumbnailPathStmt;

    public ChannelDaoImpl(final RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new h_2<Channel>(__db) {
            @Override
            public String d() {
                // INSERT OR REPLACE removes a row that collides on a unique key and writes this
                // one in full, so null fields in the Channel overwrite stored values. nullif turns
                // an rtsp_channel_id of 0 into NULL, so 0 means "no id yet" and is not written as
                // 0.
                return "INSERT OR REPLACE INTO `CHANNEL` (`name`,`profile_no`,`thumbnail_path`,`channel_no`,`device_id`,`rtsp_channel_id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void g(final k_2 statement,
                    final Channel channel) {
                // Bind positions 1 to 6 follow the column list in the SQL above, so reordering
                // either side must keep them aligned. Name, profile number, thumbnail path and
                // channel number each branch on null; device id and rtsp id are bound with no null
                // branch.
                if (channel.getName() == null) {
                    statement.Q(1);
                } else {
                    statement.A(1, channel.getName());
                }
                if (channel.getProfileNo() == null) {
                    statement.Q(2);
                } else {
                    statement.A(2, channel.getProfileNo());
                }
                if (channel.getThumbnailPath() == null) {
                    statement.Q(3);
                } else {
                    statement.A(3, channel.getThumbnailPath());
                }
                if (channel.getChannelNo() == null) {
                    statement.Q(4);
                } else {
                    statement.z0(4, channel.getChannelNo());
                }
                statement.z0(5, channel.getDeviceId());
                statement.z0(6, channel.getRtspChannelId());
            }
        };
        this.deletionAdapter = new g_2<Channel>(__db) {
            @Override
            public String d() {
                return "DELETE FROM `CHANNEL` WHERE `rtsp_channel_id` = ?";
            }

            @Override
            public void g(final k_2 statement,
                    final Channel channel) {
                statement.z0(1, channel.getRtspChannelId());
            }
        };
        this.updateAdapter = new g_2<Channel>(__db) {
            @Override
            public String d() {
                // The WHERE clause matches the same rtsp_channel_id that is written back, so this
                // update never changes a row's id; moving a channel to a new id takes a delete and
                // an insert. OR ABORT makes a constraint clash fail the statement and undo its
                // changes, and a missing row updates nothing.
                return "UPDATE OR ABORT `CHANNEL` SET `name` = ?,`profile_no` = ?,`thumbnail_path` = ?,`channel_no` = ?,`device_id` = ?,`rtsp_channel_id` = ? WHERE `rtsp_channel_id` = ?";
            }

            @Override
            public void g(final k_2 statement,
                    final Channel channel) {
                if (channel.getName() == null) {
                    statement.Q(1);
                } else {
                    statement.A(1, channel.getName());
                }
                if (channel.getProfileNo() == null) {
                    statement.Q(2);
                } else {
                    statement.A(2, channel.getProfileNo());
                }
                if (channel.getThumbnailPath() == null) {
                    statement.Q(3);
                } else {
                    statement.A(3, channel.getThumbnailPath());
                }
                if (channel.getChannelNo() == null) {
                    statement.Q(4);
                } else {
                    statement.z0(4, channel.getChannelNo());
                }
                statement.z0(5, channel.getDeviceId());
                // Position 6 is the new value and position 7 the WHERE key, and both take the same
                // id.
                statement.z0(6, channel.getRtspChannelId());
                statement.z0(7, channel.getRtspChannelId());
            }
        };
        this.deleteByDeviceIdAndChannelNoStmt = new n_2(__db) {
            @Override
            public String d() {
                // Rows whose channel_no is NULL never match channel_no=?, so this delete leaves
                // them in place.
                return "DELETE FROM CHANNEL WHERE device_id=? and channel_no=?";
            }
        };
        this.deleteByDeviceIdStmt = new n_2(__db) {
            @Override
            public String d() {
                return "DELETE FROM CHANNEL WHERE device_id=?";
            }
        };
        this.deleteByDeviceTypeStmt = new n_2(__db) {
            @Override
            public String d() {
                return "DELETE FROM CHANNEL WHERE device_id IN (SELECT id FROM DEVICE WHERE device_type = ?)";
            }
        };
        this.deleteAllStmt = new n_2(__db) {
            @Override
            public String d() {
                return "DELETE FROM CHANNEL";
            }
        };
        this.updateProfileNoStmt = new n_2(__db) {
            @Override
            public String d() {
                return "UPDATE CHANNEL SET profile_no=? WHERE rtsp_channel_id = ?";
            }
        };
        this.updateThumbnailPathStmt = new n_2(__db) {
            @Override
            public String d() {
                return "UPDATE CHANNEL SET thumbnail_path=? WHERE rtsp_channel_id = ?";
            }
        };
    }

    /**
     * Always empty: every column is read with plain Cursor getters, with no conversion between.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(final d_2<? super w_2> continuation) {
        return f_2.b(db, true, new Callable<w_2>() {
            @Override
            public w_2 call() {
                final k_2 _stmt = deleteAllStmt.a();
                // db.E() sits after the statement inside try, so a throw skips it. db.i() and the
                // release of _stmt in finally run either way.
                db.e();
                try {
                    _stmt.K();
                    db.E();
                    return w_2.a;
                } finally {
                    db.i();
                    deleteAllStmt.f(_stmt);
                }
            }
        }, continuation);
    }

    // Sets thumbnail_path (time) for the channel whose rtsp_channel_id is deviceId.
    @Override
    public Object deleteByDeviceAndTime(final long deviceId, final String time,
            final d_2<? super w_2> continuation) {
        return f_2.b(db, true, new Callable<w_2>() {
            @Override
            public w_2 call() {
                final k_2 _stmt = updateThumbnailPathStmt.a();
                if (time == null) {
                    _stmt.Q(1);
                } else {
                    _stmt.A(1, time);
                }
                // An id with no matching row updates nothing and raises no error.
                _stmt.z0(2, deviceId);
                db.e();
                try {
                    _stmt.K();
                    db.E();
                    return w_2.a;
                } finally {
                    db.i();
                    updateThumbnailPathStmt.f(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes every row for this device and channel number, not just one, since nothing shown here
     * makes the pair unique.
     */
    @Override
    public Object deleteByDeviceAndChannel(final long deviceId, final int channelNo,
            final d_2<? super w_2> continuation) {
        return f_2.b(db, true, new Callable<w_2>() {
            @Override
            public w_2 call() {
                final k_2 _stmt = deleteByDeviceIdAndChannelNoStmt.a();
                _stmt.z0(1, deviceId);
                _stmt.z0(2, channelNo);
                db.e();
                try {
                    _stmt.K();
                    db.E();
                    return w_2.a;
                } finally {
                    db.i();
                    deleteByDeviceIdAndChannelNoStmt.f(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Goes through the INSERT OR REPLACE adapter, so a Channel that collides with a stored row
     * replaces it instead of failing.
     */
    @Override
    public Object insertBookmark(final Channel bookmark,
            final d_2<? super Long> continuation) {
        return f_2.b(db, true, new Callable<Long>() {
            @Override
            public Long call() {
                db.e();
                try {
                    final long _result = insertionAdapter.i(bookmark);
                    db.E();
                    return _result;
                } finally {
                    db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object getBookmarksByDevice(long deviceId,
            final d_2<? super List<Channel>> continuation) {
        // ORDER BY channel_no puts rows with a NULL channel_no first, because SQLite sorts NULL
        // below any number.
        final m_2 _statement = m_2.c("SELECT * FROM CHANNEL WHERE device_id = ? ORDER BY channel_no", 1);
        // Arguments are bound here, when the method is called, before the callable runs.
        int _argIndex = 1;
        _statement.z0(_argIndex, deviceId);
        final CancellationSignal _cancellationSignal = c_2.a();
        return f_2.a(db, false, _cancellationSignal, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() {
                final Cursor _cursor = c_2.c(db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = b_2.e(_cursor, "name");
                    final int _cursorIndexOfProfileNo = b_2.e(_cursor, "profile_no");
                    final int _cursorIndexOfThumbnailPath = b_2.e(_cursor, "thumbnail_path");
                    final int _cursorIndexOfChannelNo = b_2.e(_cursor, "channel_no");
                    final int _cursorIndexOfDeviceId = b_2.e(_cursor, "device_id");
                    final int _cursorIndexOfRtspChannelId = b_2.e(_cursor, "rtsp_channel_id");
                    // Presized from getCount(). A device with no rows gives an empty list, never
                    // null.
                    final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpProfileNo;
                        if (_cursor.isNull(_cursorIndexOfProfileNo)) {
                            _tmpProfileNo = null;
                        } else {
                            _tmpProfileNo = _cursor.getString(_cursorIndexOfProfileNo);
                        }
                        final String _tmpThumbnailPath;
                        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                            _tmpThumbnailPath = null;
                        } else {
                            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                        }
                        final Integer _tmpChannelNo;
                        if (_cursor.isNull(_cursorIndexOfChannelNo)) {
                            _tmpChannelNo = null;
                        } else {
                            _tmpChannelNo = _cursor.getInt(_cursorIndexOfChannelNo);
                        }
                        // device_id and rtsp_channel_id are read as long with no null check,
                        // unlike the four nullable columns above.
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        final Channel _item;
                        // The constructor takes no rtsp_channel_id, so it is set separately.
                        // Without the setter the returned Channel would not carry its stored id.
                        _item = new Channel(_tmpName,_tmpProfileNo,_tmpThumbnailPath,_tmpChannelNo,_tmpDeviceId);
                        _item.setRtspChannelId(_cursor.getLong(_cursorIndexOfRtspChannelId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is released even when reading a row throws.
                    _cursor.close();
                    _statement.f();
                }
            }
        }, continuation);
    }

    @Override
    public Object getBookmark(long deviceId, int channelNo,
            final d_2<? super Channel> continuation) {
        final m_2 _statement = m_2.c("SELECT * FROM CHANNEL WHERE device_id = ? AND channel_no = ?", 2);
        int _argIndex = 1;
        _statement.z0(_argIndex, deviceId);
        _argIndex = 2;
        _statement.z0(_argIndex, channelNo);
        final CancellationSignal _cancellationSignal = c_2.a();
        return f_2.a(db, false, _cancellationSignal, new Callable<Channel>() {
            @Override
            public Channel call() {
                final Cursor _cursor = c_2.c(db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = b_2.e(_cursor, "name");
                    final int _cursorIndexOfProfileNo = b_2.e(_cursor, "profile_no");
                    final int _cursorIndexOfThumbnailPath = b_2.e(_cursor, "thumbnail_path");
                    final int _cursorIndexOfChannelNo = b_2.e(_cursor, "channel_no");
                    final int _cursorIndexOfDeviceId = b_2.e(_cursor, "device_id");
                    final int _cursorIndexOfRtspChannelId = b_2.e(_cursor, "rtsp_channel_id");
                    final Channel _result;
                    // Only the first row is used. With no ORDER BY, which row comes first is
                    // unspecified if several share this device and channel number.
                    if (_cursor.moveToFirst()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpProfileNo;
                        if (_cursor.isNull(_cursorIndexOfProfileNo)) {
                            _tmpProfileNo = null;
                        } else {
                            _tmpProfileNo = _cursor.getString(_cursorIndexOfProfileNo);
                        }
                        final String _tmpThumbnailPath;
                        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                            _tmpThumbnailPath = null;
                        } else {
                            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                        }
                        final Integer _tmpChannelNo;
                        if (_cursor.isNull(_cursorIndexOfChannelNo)) {
                            _tmpChannelNo = null;
                        } else {
                            _tmpChannelNo = _cursor.getInt(_cursorIndexOfChannelNo);
                        }
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        final Channel _item;
                        _item = new Channel(_tmpName,_tmpProfileNo,_tmpThumbnailPath,_tmpChannelNo,_tmpDeviceId);
                        _item.setRtspChannelId(_cursor.getLong(_cursorIndexOfRtspChannelId));
                        _result = _item;
                    } else {
                        // No matching row yields null, not an exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.f();
                }
            }
        }, continuation);
    }

    /**
     * Removes all channels of the device in one statement. CHANNEL_SEQUENCE rows are not touched
     * here.
     */
    @Override
    public Object deleteByDevice(final long deviceId,
            final d_2<? super w_2> continuation) {
        return f_2.b(db, true, new Callable<w_2>() {
            @Override
            public w_2 call() {
                final k_2 _stmt = deleteByDeviceIdStmt.a();
                _stmt.z0(1, deviceId);
                db.e();
                try {
                    _stmt.K();
                    db.E();
                    return w_2.a;
                } finally {
                    db.i();
                    deleteByDeviceIdStmt.f(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllBookmarks(final d_2<? super List<Channel>> continuation) {
        // No ORDER BY, so callers must not rely on the order of rows.
        final m_2 _statement = m_2.c("SELECT * FROM CHANNEL", 0);
        final CancellationSignal _cancellationSignal = c_2.a();
        return f_2.a(db, false, _cancellationSignal, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() {
                final Cursor _cursor = c_2.c(db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = b_2.e(_cursor, "name");
                    final int _cursorIndexOfProfileNo = b_2.e(_cursor, "profile_no");
                    final int _cursorIndexOfThumbnailPath = b_2.e(_cursor, "thumbnail_path");
                    final int _cursorIndexOfChannelNo = b_2.e(_cursor, "channel_no");
                    final int _cursorIndexOfDeviceId = b_2.e(_cursor, "device_id");
                    final int _cursorIndexOfRtspChannelId = b_2.e(_cursor, "rtsp_channel_id");
                    final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpProfileNo;
                        if (_cursor.isNull(_cursorIndexOfProfileNo)) {
                            _tmpProfileNo = null;
                        } else {
                            _tmpProfileNo = _cursor.getString(_cursorIndexOfProfileNo);
                        }
                        final String _tmpThumbnailPath;
                        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                            _tmpThumbnailPath = null;
                        } else {
                            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                        }
                        final Integer _tmpChannelNo;
                        if (_cursor.isNull(_cursorIndexOfChannelNo)) {
                            _tmpChannelNo = null;
                        } else {
                            _tmpChannelNo = _cursor.getInt(_cursorIndexOfChannelNo);
                        }
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        final Channel _item;
                        _item = new Channel(_tmpName,_tmpProfileNo,_tmpThumbnailPath,_tmpChannelNo,_tmpDeviceId);
                        _item.setRtspChannelId(_cursor.getLong(_cursorIndexOfRtspChannelId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.f();
                }
            }
        }, continuation);
    }

    // Sets profile_no (eventStart) for the channel whose rtsp_channel_id is deviceId.
    @Override
    public Object deleteByDeviceAndEventStart(final long deviceId, final String eventStart,
            final d_2<? super w_2> continuation) {
        return f_2.b(db, true, new Callable<w_2>() {
            @Override
            public w_2 call() {
                final k_2 _stmt = updateProfileNoStmt.a();
                if (eventStart == null) {
                    _stmt.Q(1);
                } else {
                    _stmt.A(1, eventStart);
                }
                // With no matching row, nothing changes.
                _stmt.z0(2, deviceId);
                db.e();
                try {
                    _stmt.K();
                    db.E();
                    return w_2.a;
                } finally {
                    db.i();
                    updateProfileNoStmt.f(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getBookmarkById(long id, final d_2<? super Channel> continuation) {
        final m_2 _statement = m_2.c("SELECT * FROM CHANNEL WHERE rtsp_channel_id = ?", 1);
        int _argIndex = 1;
        _statement.z0(_argIndex, id);
        final CancellationSignal _cancellationSignal = c_2.a();
        return f_2.a(db, false, _cancellationSignal, new Callable<Channel>() {
            @Override
            public Channel call() {
                final Cursor _cursor = c_2.c(db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = b_2.e(_cursor, "name");
                    final int _cursorIndexOfProfileNo = b_2.e(_cursor, "profile_no");
                    final int _cursorIndexOfThumbnailPath = b_2.e(_cursor, "thumbnail_path");
                    final int _cursorIndexOfChannelNo = b_2.e(_cursor, "channel_no");
                    final int _cursorIndexOfDeviceId = b_2.e(_cursor, "device_id");
                    final int _cursorIndexOfRtspChannelId = b_2.e(_cursor, "rtsp_channel_id");
                    final Channel _result;
                    // Null when no row has this rtsp_channel_id.
                    if (_cursor.moveToFirst()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpProfileNo;
                        if (_cursor.isNull(_cursorIndexOfProfileNo)) {
                            _tmpProfileNo = null;
                        } else {
                            _tmpProfileNo = _cursor.getString(_cursorIndexOfProfileNo);
                        }
                        final String _tmpThumbnailPath;
                        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                            _tmpThumbnailPath = null;
                        } else {
                            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                        }
                        final Integer _tmpChannelNo;
                        if (_cursor.isNull(_cursorIndexOfChannelNo)) {
                            _tmpChannelNo = null;
                        } else {
                            _tmpChannelNo = _cursor.getInt(_cursorIndexOfChannelNo);
                        }
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        final Channel _item;
                        _item = new Channel(_tmpName,_tmpProfileNo,_tmpThumbnailPath,_tmpChannelNo,_tmpDeviceId);
                        _item.setRtspChannelId(_cursor.getLong(_cursorIndexOfRtspChannelId));
                        _result = _item;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.f();
                }
            }
        }, continuation);
    }

    /**
     * Matches on the Channel's rtsp_channel_id. A Channel that is not stored updates nothing and
     * is not inserted.
     */
    @Override
    public Object updateBookmark(final Channel bookmark,
            final d_2<? super w_2> continuation) {
        return f_2.b(db, true, new Callable<w_2>() {
            @Override
            public w_2 call() {
                db.e();
                try {
                    updateAdapter.h(bookmark);
                    db.E();
                    return w_2.a;
                } finally {
                    db.i();
                }
            }
        }, continuation);
    }
}
