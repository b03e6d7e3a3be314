/*
 * Stores and reads Channel rows in the CHANNEL table through Room. Each public method wraps its
 * work in a Callable and passes it to CoroutinesRoom.execute, returning through the given
 * Continuation, which is how a Kotlin suspend call looks from Java. The constructor builds the
 * adapters and SharedSQLiteStatements once against the shared RoomDatabase. Write methods acquire
 * a statement, bind it, run it inside their own beginTransaction/endTransaction pair and release
 * it in finally. Read methods bind a pooled RoomSQLiteQuery on the caller's thread before
 * scheduling, map each cursor row to a Channel, and release the query after the cursor closes.
 */
package app.channel;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import device.dto.Channel;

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

public final class ChannelDaoImpl implements BookmarkRepository {
    /**
     * The database every adapter and shared statement below is compiled against; each method's
     * beginTransaction, setTransactionSuccessful and endTransaction calls also go to this
     * instance.
     */
    private final RoomDatabase db;

    /**
     * Builds and binds the INSERT OR REPLACE for one Channel; insertBookmark uses it, and it
     * manages its own statement acquire and release.
     */
    private final EntityInsertionAdapter<Channel> insertionAdapter;

    /**
     * Holds a DELETE keyed only on rtsp_channel_id, which is read from the Channel passed in.
     */
    private final EntityDeletionOrUpdateAdapter<Channel> deletionAdapter;

    /**
     * Rewrites all six columns of the row whose rtsp_channel_id equals the Channel's channelId;
     * updateBookmark uses it.
     */
    private final EntityDeletionOrUpdateAdapter<Channel> updateAdapter;

    /**
     * A SharedSQLiteStatement is compiled from createQuery and reused. Every acquire must be
     * paired with a release, so the next caller gets the cached statement instead of a new one.
     */
    private final SharedSQLiteStatement deleteByDeviceIdAndChannelNoStmt;

    private final SharedSQLiteStatement deleteByDeviceIdStmt;

    /**
     * Holds a delete driven by a device_type value through a subquery on DEVICE rather than by a
     * device id.
     */
    private final SharedSQLiteStatement deleteByDeviceTypeStmt;

    private final SharedSQLiteStatement deleteAllStmt;

    /**
     * Overwrites only profile_no and leaves the other columns of the matched row as they are.
     */
    private final SharedSQLiteStatement updateProfileNoStmt;

    /**
     * Overwrites only thumbnail_path of the row matched on rtsp_channel_id.
     */
    private final SharedSQLiteStatement updateThumbnailPathStmt;

    public ChannelDaoImpl(final RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                // The sixth value passes through nullif(?, 0). A Channel whose channelId is 0
                // writes NULL into rtsp_channel_id, while channelId 12 writes 12. With OR REPLACE,
                // an existing row that clashes on a unique column is removed, and the new row
                // takes its place instead of the insert failing.
                return "INSERT OR REPLACE INTO `CHANNEL` (`name`,`profile_no`,`thumbnail_path`,`channel_no`,`device_id`,`rtsp_channel_id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Channel channel) {
                // Placeholders 1 to 4 follow the column list: name, profile_no, thumbnail_path,
                // channel_no. Each nullable getter is tested first, so a null value is bound with
                // bindNull and stored as SQL NULL.
                if (channel.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, channel.getName());
                }
                if (channel.getProfileNo() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, channel.getProfileNo());
                }
                if (channel.getThumbnailPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, channel.getThumbnailPath());
                }
                if (channel.getChannelNo() == null) {
                    statement.bindNull(4);
                } else {
                    // channelNo is a boxed Integer that is unboxed into the long binding only
                    // after the null test above, so a null never reaches bindLong.
                    statement.bindLong(4, channel.getChannelNo());
                }
                // deviceId and channelId are bound with no null branch. channelId lands on the
                // nullif placeholder, so a value of 0 still becomes NULL in the table.
                statement.bindLong(5, channel.getDeviceId());
                statement.bindLong(6, channel.getChannelId());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `CHANNEL` WHERE `rtsp_channel_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Channel channel) {
                // Only the key is bound. The other fields of the Channel have no effect on which
                // row this adapter would delete.
                statement.bindLong(1, channel.getChannelId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash undo this statement and throw. A channelId
                // that matches no row changes zero rows and raises no error.
                return "UPDATE OR ABORT `CHANNEL` SET `name` = ?,`profile_no` = ?,`thumbnail_path` = ?,`channel_no` = ?,`device_id` = ?,`rtsp_channel_id` = ? WHERE `rtsp_channel_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Channel channel) {
                if (channel.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, channel.getName());
                }
                if (channel.getProfileNo() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, channel.getProfileNo());
                }
                if (channel.getThumbnailPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, channel.getThumbnailPath());
                }
                if (channel.getChannelNo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, channel.getChannelNo());
                }
                statement.bindLong(5, channel.getDeviceId());
                // channelId fills both the SET value and the WHERE key, so the key itself never
                // changes: a Channel with channelId 12 rewrites row 12 with its own name, profile
                // and other fields.
                statement.bindLong(6, channel.getChannelId());
                statement.bindLong(7, channel.getChannelId());
            }
        };
        this.deleteByDeviceIdAndChannelNoStmt = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both conditions must hold. Rows whose channel_no is NULL never satisfy
                // channel_no=?, so this statement cannot remove them.
                return "DELETE FROM CHANNEL WHERE device_id=? and channel_no=?";
            }
        };
        this.deleteByDeviceIdStmt = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every channel row of one device in a single statement, however many
                // there are.
                return "DELETE FROM CHANNEL WHERE device_id=?";
            }
        };
        this.deleteByDeviceTypeStmt = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The subquery collects the id of every DEVICE row with the given device_type, and
                // every CHANNEL row pointing at any of those ids is deleted.
                return "DELETE FROM CHANNEL WHERE device_id IN (SELECT id FROM DEVICE WHERE device_type = ?)";
            }
        };
        this.deleteAllStmt = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: this empties the CHANNEL table.
                return "DELETE FROM CHANNEL";
            }
        };
        this.updateProfileNoStmt = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The first placeholder is the new profile_no and the second is the
                // rtsp_channel_id to match, in that binding order.
                return "UPDATE CHANNEL SET profile_no=? WHERE rtsp_channel_id = ?";
            }
        };
        this.updateThumbnailPathStmt = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same shape as the profile statement: new thumbnail_path first, key second.
                return "UPDATE CHANNEL SET thumbnail_path=? WHERE rtsp_channel_id = ?";
            }
        };
    }

    /**
     * Room asks for the type converters this DAO relies on; the list is empty because every column
     * here is read and written as a plain string or integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        // Passing true selects Room's transaction executor for the Callable, and the Callable then
        // opens the transaction itself.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before beginTransaction and released after
                // endTransaction, so it stays held for the whole transaction.
                final SupportSQLiteStatement _stmt = deleteAllStmt.acquire();
                // db.setTransactionSuccessful() sits after the statement inside try, so a throw skips it. db.endTransaction() and the
                // release of _stmt in finally run either way.
                db.beginTransaction();
                try {
                    // The deleted-row count is discarded. An already empty table deletes nothing
                    // and still commits normally.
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

    // Sets thumbnail_path (time) for the channel whose rtsp_channel_id is deviceId.
    @Override
    public Object deleteByDeviceAndTime(final long deviceId, final String time,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = updateThumbnailPathStmt.acquire();
                // A null time is accepted and writes NULL to thumbnail_path rather than reaching
                // bindString.
                if (time == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, time);
                }
                // The deviceId argument is bound to the key placeholder. For deviceId 12, only the
                // row whose rtsp_channel_id is 12 changes, and no matching row means no change and
                // no error.
                _stmt.bindLong(2, deviceId);
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    updateThumbnailPathStmt.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByDeviceAndChannel(final long deviceId, final int channelNo,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = deleteByDeviceIdAndChannelNoStmt.acquire();
                // Binding order follows the placeholders: deviceId first, then channelNo. deviceId
                // 5 and channelNo 2 delete every row with device_id 5 and channel_no 2.
                _stmt.bindLong(1, deviceId);
                _stmt.bindLong(2, channelNo);
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteByDeviceIdAndChannelNoStmt.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertBookmark(final Channel bookmark,
            final Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Long>() {
            @Override
            public Long call() {
                // No statement is acquired here because the adapter acquires, binds and releases
                // its own inside insertAndReturnId.
                db.beginTransaction();
                try {
                    // insertAndReturnId returns the rowid reported by executeInsert, for example a
                    // newly assigned id when channelId was 0, or -1 if no row was inserted. That
                    // long is boxed and handed to the continuation.
                    final long _result = insertionAdapter.insertAndReturnId(bookmark);
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getBookmarksByDevice(long deviceId,
            final Continuation<? super List<Channel>> continuation) {
        // The second argument is the placeholder count, 1, so exactly one bind follows. ORDER BY
        // channel_no puts rows with a NULL channel_no first, because SQLite sorts NULL lowest.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CHANNEL WHERE device_id = ? ORDER BY channel_no", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceId);
        // When the coroutine is cancelled, this signal is triggered so a running query can stop
        // early.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means no transaction: the read runs on Room's query executor.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() {
                // maybeCopy is false, so the cursor is returned directly rather than copied into
                // memory first.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop. A missing
                    // column throws IllegalArgumentException before any row is read.
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfProfileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_no");
                    final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
                    final int _cursorIndexOfChannelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_no");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                    final int _cursorIndexOfRtspChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_channel_id");
                    // Sized from the row count. A device with no channels yields an empty list,
                    // never null.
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
                        // A boxed Integer keeps a NULL channel_no as null; a plain getInt would
                        // turn it into 0.
                        final Integer _tmpChannelNo;
                        if (_cursor.isNull(_cursorIndexOfChannelNo)) {
                            _tmpChannelNo = null;
                        } else {
                            _tmpChannelNo = _cursor.getInt(_cursorIndexOfChannelNo);
                        }
                        final long _tmpDeviceId;
                        // device_id has no null test, and getLong on a NULL column returns 0.
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        final Channel _item;
                        // The constructor takes five values; rtsp_channel_id is not among them and
                        // is applied next through setChannelId.
                        _item = new Channel(_tmpName,_tmpProfileNo,_tmpThumbnailPath,_tmpChannelNo,_tmpDeviceId);
                        _item.setChannelId(_cursor.getLong(_cursorIndexOfRtspChannelId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the pooled query goes back to Room, on success
                    // or on a throw.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getBookmark(long deviceId, int channelNo,
            final Continuation<? super Channel> continuation) {
        // Two placeholders: device_id, then channel_no. With no ORDER BY, if several rows match,
        // whichever one SQLite returns first becomes the result.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CHANNEL WHERE device_id = ? AND channel_no = ?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, channelNo);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Channel>() {
            @Override
            public Channel call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfProfileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_no");
                    final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
                    final int _cursorIndexOfChannelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_no");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                    final int _cursorIndexOfRtspChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_channel_id");
                    final Channel _result;
                    // Only the first row is read. When moveToFirst finds nothing, the continuation
                    // receives null instead of a Channel.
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
                        _item.setChannelId(_cursor.getLong(_cursorIndexOfRtspChannelId));
                        _result = _item;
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
    public Object deleteByDevice(final long deviceId,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Every row with this device_id goes at once. A device holding channels 1, 2 and 3
                // loses all three.
                final SupportSQLiteStatement _stmt = deleteByDeviceIdStmt.acquire();
                _stmt.bindLong(1, deviceId);
                db.beginTransaction();
                try {
                    // Zero matching rows is not an error; the transaction still commits.
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteByDeviceIdStmt.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllBookmarks(final Continuation<? super List<Channel>> continuation) {
        // The query has no placeholders and no ORDER BY, so list order is whatever order SQLite
        // scans the table in.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CHANNEL", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfProfileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_no");
                    final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
                    final int _cursorIndexOfChannelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_no");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                    final int _cursorIndexOfRtspChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_channel_id");
                    // An empty table gives an empty list; the loop body simply never runs.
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
                        _item.setChannelId(_cursor.getLong(_cursorIndexOfRtspChannelId));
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

    // Sets profile_no (eventStart) for the channel whose rtsp_channel_id is deviceId.
    @Override
    public Object deleteByDeviceAndEventStart(final long deviceId, final String eventStart,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = updateProfileNoStmt.acquire();
                // A null eventStart writes NULL to profile_no. The key binding follows as the
                // second parameter.
                if (eventStart == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, eventStart);
                }
                _stmt.bindLong(2, deviceId);
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    updateProfileNoStmt.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getBookmarkById(long id, final Continuation<? super Channel> continuation) {
        // Matches on the same key used by the delete and update adapters. For id 12 it returns
        // that row, and for an id with no row it returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CHANNEL WHERE rtsp_channel_id = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Channel>() {
            @Override
            public Channel call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfProfileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_no");
                    final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
                    final int _cursorIndexOfChannelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_no");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                    final int _cursorIndexOfRtspChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_channel_id");
                    final Channel _result;
                    // At most one row is mapped. Any further cursor rows are ignored.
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
                        _item.setChannelId(_cursor.getLong(_cursorIndexOfRtspChannelId));
                        _result = _item;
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
    public Object updateBookmark(final Channel bookmark,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                db.beginTransaction();
                try {
                    // handle acquires, binds and runs the UPDATE, then returns the number of rows
                    // changed, which is dropped here. A Channel whose channelId has no row changes
                    // nothing and still commits.
                    updateAdapter.handle(bookmark);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }
}
