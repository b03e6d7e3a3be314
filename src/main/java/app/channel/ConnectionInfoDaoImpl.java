/*
 * Stores and loads ConnectionInfoDto objects in the CONNECTION_INFO table through Room, and
 * exposes each operation as a suspend-style call that hands a Callable and the caller's
 * Continuation to CoroutinesRoom.execute. The constructor only builds SQL holders: an INSERT OR
 * REPLACE adapter, an UPDATE adapter keyed on id, and shared statements for bulk deletes and
 * single-column updates. Each write binds its arguments, runs between beginTransaction and
 * endTransaction on the shared __db, then returns its statement for reuse. Each read binds a
 * pooled RoomSQLiteQuery, finds columns by name, copies a row into a DTO through the 24-argument
 * constructor, then sets id separately, and finally closes the cursor and releases the query.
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

import device.dto.ConnectionInfoDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the CONNECTION_INFO table. Every public method takes a Continuation and returns
 * Object, which is how a Kotlin suspend function looks from Java. The Object is either the result
 * or the coroutine-suspended marker. Writes run inside a database transaction, and reads build a
 * ConnectionInfoDto from every column of each row. The row's `id` is kept in the DTO's updatedAt.
 */
public final class ConnectionInfoDaoImpl implements ProfileDao {
  /**
   * The one database every adapter and shared statement below is built against. Its
   * beginTransaction, setTransactionSuccessful and endTransaction calls bracket each write, and
   * DBUtil.query runs each read on it, so all operations in this class see the same connection
   * pool and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the bind logic that fills its 25 placeholders from a
   * DTO. The insert method is its only caller in this class.
   */
  private final EntityInsertionAdapter<ConnectionInfoDto> __insertionAdapterOfConnectionInfoDto;

  private final EntityDeletionOrUpdateAdapter<ConnectionInfoDto> __deletionAdapterOfConnectionInfoDto;

  /**
   * Holds the UPDATE statement that rewrites every column of the row whose id equals the DTO's
   * updatedAt. The update method is its only caller in this class.
   */
  private final EntityDeletionOrUpdateAdapter<ConnectionInfoDto> __updateAdapterOfConnectionInfoDto;

  /**
   * Reusable DELETE keyed on device_id, used by deleteByDeviceId; one parameter.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceType;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSecureTutk;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRtspProtocol;

  /**
   * Reusable UPDATE of the selected column for every row with a given device_id, used by
   * updateSelected.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSelected;

  /**
   * Reusable UPDATE that sets is_secure_tutk_connection and selected in one statement, used by
   * updateSecureTutkAndSelected; three parameters in the order flag, selected, device_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSecureTutkAndSelected;

  /**
   * Reusable DELETE with no WHERE clause and no parameters, used by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only wires objects together; no SQL runs here. Each createQuery returns text that Room
   * compiles when the statement is first needed, so a typo in a query surfaces on the first call
   * of the method that uses it, not at construction.
   */
  public ConnectionInfoDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass pairs the SQL text with a bind method; both must agree on column
    // order, because placeholders are filled purely by position.
    this.__insertionAdapterOfConnectionInfoDto = new EntityInsertionAdapter<ConnectionInfoDto>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new row clashes on a unique key such as id, the old row is
        // deleted and the new one written in its place. The last placeholder is wrapped in
        // nullif(?, 0), so an updatedAt of 0 is written as NULL for id and the database chooses
        // the id, while any other value is used as the id itself.
        return "INSERT OR REPLACE INTO `CONNECTION_INFO` (`device_id`,`uid`,`ddns`,`ip`,`rtsp_tunneling_port`,`rtsp_id`,`rtsp_pwd`,`selected`,`ddns_port`,`rtsp_port`,`ddns_rtsp_port`,`http_quick_port`,`https_quick_port`,`rtsp_quick_port`,`is_secure_tutk_connection`,`is_support_dtls_onoff`,`is_enable_dtls`,`is_support_quick_play`,`p2p_id`,`hbird_device_id`,`rtsp_protocol`,`is_overlapped`,`is_dual_track_recording`,`playback_speed`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ConnectionInfoDto entity) {
        // Positions 1 to 24 follow the column list in createQuery exactly, and position 25 is id.
        // device_id has no null branch, so it is always bound as a number; every other field below
        // is checked for null first.
        statement.bindLong(1, entity.getDeviceId());
        // A null field must go through bindNull because SupportSQLiteStatement.bindString does not
        // accept null; the same if/else shape repeats for every nullable String and Integer field.
        if (entity.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUid());
        }
        if (entity.getDdns() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDdns());
        }
        if (entity.getIp() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIp());
        }
        // Integer port fields are widened to long by bindLong; an Integer holding 554 is stored as
        // the integer 554.
        if (entity.getRtspTunnelingPort() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getRtspTunnelingPort());
        }
        if (entity.getRtspId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRtspId());
        }
        if (entity.getRtspPwd() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRtspPwd());
        }
        // selected is bound as text, not as a number, so whatever string the DTO carries is stored
        // unchanged.
        if (entity.getSelected() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSelected());
        }
        if (entity.getDdnsPort() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDdnsPort());
        }
        if (entity.getRtspPort() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRtspPort());
        }
        if (entity.getDdnsRtspPort() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getDdnsRtspPort());
        }
        if (entity.getHttpQuickPort() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getHttpQuickPort());
        }
        if (entity.getHttpsQuickPort() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getHttpsQuickPort());
        }
        if (entity.getRtspQuickPort() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getRtspQuickPort());
        }
        // The is_ columns are bound with whatever integer the DTO holds. Nothing here limits them
        // to 0 or 1, so a stored 2 stays 2 and reads back as 2.
        if (entity.getIsSecureTutkConnection() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getIsSecureTutkConnection());
        }
        if (entity.getIsSupportDtlsOnoff() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getIsSupportDtlsOnoff());
        }
        if (entity.getIsEnableDtls() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getIsEnableDtls());
        }
        if (entity.getIsSupportQuickPlay() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getIsSupportQuickPlay());
        }
        if (entity.getP2pId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getP2pId());
        }
        if (entity.getHbirdDeviceId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getHbirdDeviceId());
        }
        // rtsp_protocol and playback_speed are text columns; the values are stored as given, with
        // no check against any fixed set.
        if (entity.getRtspProtocol() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getRtspProtocol());
        }
        if (entity.getIsOverlapped() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getIsOverlapped());
        }
        if (entity.getIsDualTrackRecording() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getIsDualTrackRecording());
        }
        if (entity.getPlaybackSpeed() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getPlaybackSpeed());
        }
        // The DTO's updatedAt feeds the id column through nullif in the SQL. Example: updatedAt 0
        // becomes NULL, so a fresh id is chosen and insertAndReturnId reports it. updatedAt 12
        // writes id 12, and if a row with id 12 already exists, OR REPLACE swaps it out.
        statement.bindLong(25, entity.getUpdatedAt());
      }
    };
    this.__deletionAdapterOfConnectionInfoDto = new EntityDeletionOrUpdateAdapter<ConnectionInfoDto>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CONNECTION_INFO` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ConnectionInfoDto entity) {
        statement.bindLong(1, entity.getUpdatedAt());
      }
    };
    // Used by update(); the statement rewrites all columns, so a DTO with a field left null turns
    // that column into NULL rather than leaving it unchanged.
    this.__updateAdapterOfConnectionInfoDto = new EntityDeletionOrUpdateAdapter<ConnectionInfoDto>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure undo just this statement and throw, which then rolls
        // back the surrounding transaction in update(). The WHERE clause matches on id, so the DTO
        // must carry a row's id in updatedAt, as every read method in this class sets it.
        return "UPDATE OR ABORT `CONNECTION_INFO` SET `device_id` = ?,`uid` = ?,`ddns` = ?,`ip` = ?,`rtsp_tunneling_port` = ?,`rtsp_id` = ?,`rtsp_pwd` = ?,`selected` = ?,`ddns_port` = ?,`rtsp_port` = ?,`ddns_rtsp_port` = ?,`http_quick_port` = ?,`https_quick_port` = ?,`rtsp_quick_port` = ?,`is_secure_tutk_connection` = ?,`is_support_dtls_onoff` = ?,`is_enable_dtls` = ?,`is_support_quick_play` = ?,`p2p_id` = ?,`hbird_device_id` = ?,`rtsp_protocol` = ?,`is_overlapped` = ?,`is_dual_track_recording` = ?,`playback_speed` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ConnectionInfoDto entity) {
        // Positions 1 to 24 mirror the insertion adapter's bind exactly; a column added to one
        // statement has to be added at the same position in both binds and in both SQL strings.
        statement.bindLong(1, entity.getDeviceId());
        if (entity.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUid());
        }
        if (entity.getDdns() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDdns());
        }
        if (entity.getIp() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIp());
        }
        if (entity.getRtspTunnelingPort() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getRtspTunnelingPort());
        }
        if (entity.getRtspId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRtspId());
        }
        if (entity.getRtspPwd() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRtspPwd());
        }
        if (entity.getSelected() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSelected());
        }
        if (entity.getDdnsPort() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDdnsPort());
        }
        if (entity.getRtspPort() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRtspPort());
        }
        if (entity.getDdnsRtspPort() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getDdnsRtspPort());
        }
        if (entity.getHttpQuickPort() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getHttpQuickPort());
        }
        if (entity.getHttpsQuickPort() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getHttpsQuickPort());
        }
        if (entity.getRtspQuickPort() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getRtspQuickPort());
        }
        if (entity.getIsSecureTutkConnection() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getIsSecureTutkConnection());
        }
        if (entity.getIsSupportDtlsOnoff() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getIsSupportDtlsOnoff());
        }
        if (entity.getIsEnableDtls() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getIsEnableDtls());
        }
        if (entity.getIsSupportQuickPlay() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getIsSupportQuickPlay());
        }
        if (entity.getP2pId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getP2pId());
        }
        if (entity.getHbirdDeviceId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getHbirdDeviceId());
        }
        if (entity.getRtspProtocol() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getRtspProtocol());
        }
        if (entity.getIsOverlapped() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getIsOverlapped());
        }
        if (entity.getIsDualTrackRecording() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getIsDualTrackRecording());
        }
        if (entity.getPlaybackSpeed() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getPlaybackSpeed());
        }
        // Position 25 is the SET id value and position 26 is the WHERE id value; both come from
        // updatedAt, so the row keeps its own id. Example: updatedAt 12 rewrites the row with id
        // 12 and leaves id at 12. If no row has that id, nothing changes and no error is raised.
        statement.bindLong(25, entity.getUpdatedAt());
        statement.bindLong(26, entity.getUpdatedAt());
      }
    };
    // Removes every row whose device_id matches, which may be zero, one or several rows; the
    // parameter is bound as a long.
    this.__preparedStmtOfDeleteByDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CONNECTION_INFO WHERE device_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDeviceType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CONNECTION_INFO WHERE device_id IN (SELECT id FROM DEVICE WHERE device_type = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSecureTutk = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CONNECTION_INFO SET is_secure_tutk_connection = ? WHERE device_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRtspProtocol = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CONNECTION_INFO SET rtsp_protocol = ? WHERE device_id = ?";
        return _query;
      }
    };
    // Sets selected on every row with the given device_id, not on a single row by id.
    this.__preparedStmtOfUpdateSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CONNECTION_INFO SET selected = ? WHERE device_id = ?";
        return _query;
      }
    };
    // Both columns change in one statement, so no reader can see the new flag with the old
    // selected value or the reverse.
    this.__preparedStmtOfUpdateSecureTutkAndSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CONNECTION_INFO SET is_secure_tutk_connection = ?, selected = ? WHERE device_id = ?";
        return _query;
      }
    };
    // Clears the whole table; there is no filter and nothing to bind.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CONNECTION_INFO";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column maps to long, Integer or String, which the
   * cursor and statement read and bind directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  /**
   * Completes with the row id that the database reports for the inserted row, boxed as Long.
   */
  @Override
  public Object insert(final ConnectionInfoDto connectionInfo,
      final Continuation<? super Long> continuation) {
    // The true argument marks this Callable as a write that runs a transaction, so CoroutinesRoom
    // dispatches it accordingly and resumes the continuation with the Callable's return value.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        // The transaction is opened before the insert so that a failure part way leaves no partial
        // row behind.
        __db.beginTransaction();
        try {
          // Binds the DTO through the adapter's bind and runs the INSERT OR REPLACE. The returned
          // row id equals updatedAt when updatedAt was nonzero, and a newly chosen id when it was
          // 0.
          final Long _result = __insertionAdapterOfConnectionInfoDto.insertAndReturnId(connectionInfo);
          // Reached only if the insert did not throw; without this call endTransaction rolls back
          // and the row is lost even though _result was computed.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs whether or not the insert threw, committing when marked successful and rolling
          // back otherwise, so the transaction is never left open.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Rewrites the row whose id equals connectionInfo's updatedAt and completes with Unit.
   */
  @Override
  public Object update(final ConnectionInfoDto connectionInfo,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, but the count is dropped here, so a caller
          // cannot tell whether any row matched.
          __updateAdapterOfConnectionInfoDto.handle(connectionInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes every row for the device and completes with Unit, including when no row matched.
   */
  @Override
  public Object deleteByDeviceId(final long deviceId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The shared statement is taken and bound before the transaction starts; acquire hands
        // back the cached compiled statement when it is free.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceId.acquire();
        _stmt.bindLong(1, deviceId);
        __db.beginTransaction();
        try {
          // The affected-row count is discarded; deleting a device with no rows is not treated as
          // an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement goes back to the shared holder only after endTransaction, on every path,
          // so the next call can reuse it instead of compiling a new one.
          __preparedStmtOfDeleteByDeviceId.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets selected for every row with this device_id; passing null clears the column to NULL.
   */
  @Override
  public Object updateSelected(final long deviceId, final String selected,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSelected.acquire();
        // bindString cannot take null, so a null selected is written as SQL NULL here.
        if (selected == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, selected);
        }
        // device_id is the second placeholder, after the selected value, matching the order in the
        // SQL text.
        _stmt.bindLong(2, deviceId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateSelected.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets the flag and selected together for every row with the device_id, and completes with Unit.
   */
  @Override
  public Object updateSecureTutkAndSelected(final long deviceId,
      final boolean isSecureTutkConnection, final String selected,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSecureTutkAndSelected.acquire();
        // The boolean is stored as an integer: true becomes 1 and false becomes 0, the same shape
        // the reads return as Integer.
        _stmt.bindLong(1, isSecureTutkConnection ? 1L : 0L);
        if (selected == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, selected);
        }
        // device_id fills the third and last placeholder, after the flag and selected.
        _stmt.bindLong(3, deviceId);
        __db.beginTransaction();
        try {
          // Zero matching rows is not an error; the update simply changes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateSecureTutkAndSelected.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Empties CONNECTION_INFO and completes with Unit.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // This statement has no parameters, so nothing is bound between acquire and execution.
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

  /**
   * Completes with every row as a DTO; an empty table gives an empty list, never null.
   */
  @Override
  public Object getAll(final Continuation<? super List<ConnectionInfoDto>> continuation) {
    final String _sql = "SELECT * FROM CONNECTION_INFO";
    // Taken from Room's query pool with zero arguments, since the SQL has no placeholders; it must
    // go back to the pool through release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room cancel the query work when the waiting coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read that runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConnectionInfoDto>>() {
      @Override
      public List<ConnectionInfoDto> call() {
        // The cursor is opened inside the Callable, so it exists only on the thread that runs the
        // query and is closed in the finally below on every path.
        final Cursor _cursor =DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once before the loop, so per-row reads use the cached index.
          // A column missing from the table makes getColumnIndexOrThrow throw, which ends the call
          // with an exception instead of returning partial data.
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfDdns = CursorUtil.getColumnIndexOrThrow(_cursor, "ddns");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfRtspTunnelingPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_tunneling_port");
          final int _cursorIndexOfRtspId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_id");
          final int _cursorIndexOfRtspPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_pwd");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfDdnsPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ddns_port");
          final int _cursorIndexOfRtspPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_port");
          final int _cursorIndexOfDdnsRtspPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ddns_rtsp_port");
          final int _cursorIndexOfHttpQuickPort = CursorUtil.getColumnIndexOrThrow(_cursor, "http_quick_port");
          final int _cursorIndexOfHttpsQuickPort = CursorUtil.getColumnIndexOrThrow(_cursor, "https_quick_port");
          final int _cursorIndexOfRtspQuickPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_quick_port");
          final int _cursorIndexOfIsSecureTutkConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_secure_tutk_connection");
          final int _cursorIndexOfIsSupportDtlsOnoff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_support_dtls_onoff");
          final int _cursorIndexOfIsEnableDtls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable_dtls");
          final int _cursorIndexOfIsSupportQuickPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_support_quick_play");
          final int _cursorIndexOfP2pId = CursorUtil.getColumnIndexOrThrow(_cursor, "p2p_id");
          final int _cursorIndexOfHbirdDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "hbird_device_id");
          final int _cursorIndexOfRtspProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_protocol");
          final int _cursorIndexOfIsOverlapped = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overlapped");
          final int _cursorIndexOfIsDualTrackRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dual_track_recording");
          final int _cursorIndexOfPlaybackSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_speed");
          // id is not a constructor argument; its index is kept so it can be copied into updatedAt
          // after each object is built.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The initial capacity is the row count, so the list does not grow while filling; zero
          // rows leaves it empty.
          final List<ConnectionInfoDto> _result = new ArrayList<ConnectionInfoDto>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and returns
          // false after the last one.
          while (_cursor.moveToNext()) {
            final ConnectionInfoDto _item;
            final long _tmpDeviceId;
            // device_id is read with getLong and no isNull check, matching the insert, which
            // always binds it as a number.
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpUid;
            // Each nullable text column is checked with isNull first, so a SQL NULL becomes a Java
            // null instead of whatever getString would give.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpDdns;
            if (_cursor.isNull(_cursorIndexOfDdns)) {
              _tmpDdns = null;
            } else {
              _tmpDdns = _cursor.getString(_cursorIndexOfDdns);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            // Port and flag columns are read with getInt and boxed into Integer; the isNull check
            // keeps a NULL column as null rather than turning it into 0.
            final Integer _tmpRtspTunnelingPort;
            if (_cursor.isNull(_cursorIndexOfRtspTunnelingPort)) {
              _tmpRtspTunnelingPort = null;
            } else {
              _tmpRtspTunnelingPort = _cursor.getInt(_cursorIndexOfRtspTunnelingPort);
            }
            final String _tmpRtspId;
            if (_cursor.isNull(_cursorIndexOfRtspId)) {
              _tmpRtspId = null;
            } else {
              _tmpRtspId = _cursor.getString(_cursorIndexOfRtspId);
            }
            final String _tmpRtspPwd;
            if (_cursor.isNull(_cursorIndexOfRtspPwd)) {
              _tmpRtspPwd = null;
            } else {
              _tmpRtspPwd = _cursor.getString(_cursorIndexOfRtspPwd);
            }
            final String _tmpSelected;
            if (_cursor.isNull(_cursorIndexOfSelected)) {
              _tmpSelected = null;
            } else {
              _tmpSelected = _cursor.getString(_cursorIndexOfSelected);
            }
            final Integer _tmpDdnsPort;
            if (_cursor.isNull(_cursorIndexOfDdnsPort)) {
              _tmpDdnsPort = null;
            } else {
              _tmpDdnsPort = _cursor.getInt(_cursorIndexOfDdnsPort);
            }
            final Integer _tmpRtspPort;
            if (_cursor.isNull(_cursorIndexOfRtspPort)) {
              _tmpRtspPort = null;
            } else {
              _tmpRtspPort = _cursor.getInt(_cursorIndexOfRtspPort);
            }
            final Integer _tmpDdnsRtspPort;
            if (_cursor.isNull(_cursorIndexOfDdnsRtspPort)) {
              _tmpDdnsRtspPort = null;
            } else {
              _tmpDdnsRtspPort = _cursor.getInt(_cursorIndexOfDdnsRtspPort);
            }
            final Integer _tmpHttpQuickPort;
            if (_cursor.isNull(_cursorIndexOfHttpQuickPort)) {
              _tmpHttpQuickPort = null;
            } else {
              _tmpHttpQuickPort = _cursor.getInt(_cursorIndexOfHttpQuickPort);
            }
            final Integer _tmpHttpsQuickPort;
            if (_cursor.isNull(_cursorIndexOfHttpsQuickPort)) {
              _tmpHttpsQuickPort = null;
            } else {
              _tmpHttpsQuickPort = _cursor.getInt(_cursorIndexOfHttpsQuickPort);
            }
            final Integer _tmpRtspQuickPort;
            if (_cursor.isNull(_cursorIndexOfRtspQuickPort)) {
              _tmpRtspQuickPort = null;
            } else {
              _tmpRtspQuickPort = _cursor.getInt(_cursorIndexOfRtspQuickPort);
            }
            final Integer _tmpIsSecureTutkConnection;
            if (_cursor.isNull(_cursorIndexOfIsSecureTutkConnection)) {
              _tmpIsSecureTutkConnection = null;
            } else {
              _tmpIsSecureTutkConnection = _cursor.getInt(_cursorIndexOfIsSecureTutkConnection);
            }
            final Integer _tmpIsSupportDtlsOnoff;
            if (_cursor.isNull(_cursorIndexOfIsSupportDtlsOnoff)) {
              _tmpIsSupportDtlsOnoff = null;
            } else {
              _tmpIsSupportDtlsOnoff = _cursor.getInt(_cursorIndexOfIsSupportDtlsOnoff);
            }
            final Integer _tmpIsEnableDtls;
            if (_cursor.isNull(_cursorIndexOfIsEnableDtls)) {
              _tmpIsEnableDtls = null;
            } else {
              _tmpIsEnableDtls = _cursor.getInt(_cursorIndexOfIsEnableDtls);
            }
            final Integer _tmpIsSupportQuickPlay;
            if (_cursor.isNull(_cursorIndexOfIsSupportQuickPlay)) {
              _tmpIsSupportQuickPlay = null;
            } else {
              _tmpIsSupportQuickPlay = _cursor.getInt(_cursorIndexOfIsSupportQuickPlay);
            }
            final String _tmpP2pId;
            if (_cursor.isNull(_cursorIndexOfP2pId)) {
              _tmpP2pId = null;
            } else {
              _tmpP2pId = _cursor.getString(_cursorIndexOfP2pId);
            }
            final String _tmpHbirdDeviceId;
            if (_cursor.isNull(_cursorIndexOfHbirdDeviceId)) {
              _tmpHbirdDeviceId = null;
            } else {
              _tmpHbirdDeviceId = _cursor.getString(_cursorIndexOfHbirdDeviceId);
            }
            final String _tmpRtspProtocol;
            if (_cursor.isNull(_cursorIndexOfRtspProtocol)) {
              _tmpRtspProtocol = null;
            } else {
              _tmpRtspProtocol = _cursor.getString(_cursorIndexOfRtspProtocol);
            }
            final Integer _tmpIsOverlapped;
            if (_cursor.isNull(_cursorIndexOfIsOverlapped)) {
              _tmpIsOverlapped = null;
            } else {
              _tmpIsOverlapped = _cursor.getInt(_cursorIndexOfIsOverlapped);
            }
            final Integer _tmpIsDualTrackRecording;
            if (_cursor.isNull(_cursorIndexOfIsDualTrackRecording)) {
              _tmpIsDualTrackRecording = null;
            } else {
              _tmpIsDualTrackRecording = _cursor.getInt(_cursorIndexOfIsDualTrackRecording);
            }
            final String _tmpPlaybackSpeed;
            if (_cursor.isNull(_cursorIndexOfPlaybackSpeed)) {
              _tmpPlaybackSpeed = null;
            } else {
              _tmpPlaybackSpeed = _cursor.getString(_cursorIndexOfPlaybackSpeed);
            }
            // Arguments go in the same order as the columns in the INSERT statement, from
            // device_id through playback_speed; id is left out of this call.
            _item = new ConnectionInfoDto(_tmpDeviceId,_tmpUid,_tmpDdns,_tmpIp,_tmpRtspTunnelingPort,_tmpRtspId,_tmpRtspPwd,_tmpSelected,_tmpDdnsPort,_tmpRtspPort,_tmpDdnsRtspPort,_tmpHttpQuickPort,_tmpHttpsQuickPort,_tmpRtspQuickPort,_tmpIsSecureTutkConnection,_tmpIsSupportDtlsOnoff,_tmpIsEnableDtls,_tmpIsSupportQuickPlay,_tmpP2pId,_tmpHbirdDeviceId,_tmpRtspProtocol,_tmpIsOverlapped,_tmpIsDualTrackRecording,_tmpPlaybackSpeed);
            final long _tmpId;
            // The row's id is read with getLong and then stored into the DTO through its updatedAt
            // setter.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Without this setUpdatedAt the object would keep whatever id the constructor gives it. A
            // later update() or delete on it would then target the wrong row.
            _item.setUpdatedAt(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor first and then releasing the query is done in finally, so both
          // happen even when reading a row throws.
          _cursor.close();
          // After release the pooled query may be handed to another caller, so _statement must not
          // be touched again.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up by device_id, not by id, and completes with the first matching DTO or null.
   */
  @Override
  public Object findById(final long deviceId,
      final Continuation<? super ConnectionInfoDto> continuation) {
    // Example: findById(5) returns a row whose device_id is 5, whatever that row's own id is.
    final String _sql = "SELECT * FROM CONNECTION_INFO WHERE device_id = ?";
    // The pooled query is sized for one argument, and the device id is bound at position 1 before
    // the Callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConnectionInfoDto>() {
      // Reads at most one row, so the result is a single DTO instead of a list.
      @Override
      public ConnectionInfoDto call() {
        final Cursor _cursor =DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfDdns = CursorUtil.getColumnIndexOrThrow(_cursor, "ddns");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfRtspTunnelingPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_tunneling_port");
          final int _cursorIndexOfRtspId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_id");
          final int _cursorIndexOfRtspPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_pwd");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfDdnsPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ddns_port");
          final int _cursorIndexOfRtspPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_port");
          final int _cursorIndexOfDdnsRtspPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ddns_rtsp_port");
          final int _cursorIndexOfHttpQuickPort = CursorUtil.getColumnIndexOrThrow(_cursor, "http_quick_port");
          final int _cursorIndexOfHttpsQuickPort = CursorUtil.getColumnIndexOrThrow(_cursor, "https_quick_port");
          final int _cursorIndexOfRtspQuickPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_quick_port");
          final int _cursorIndexOfIsSecureTutkConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_secure_tutk_connection");
          final int _cursorIndexOfIsSupportDtlsOnoff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_support_dtls_onoff");
          final int _cursorIndexOfIsEnableDtls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable_dtls");
          final int _cursorIndexOfIsSupportQuickPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_support_quick_play");
          final int _cursorIndexOfP2pId = CursorUtil.getColumnIndexOrThrow(_cursor, "p2p_id");
          final int _cursorIndexOfHbirdDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "hbird_device_id");
          final int _cursorIndexOfRtspProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_protocol");
          final int _cursorIndexOfIsOverlapped = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overlapped");
          final int _cursorIndexOfIsDualTrackRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dual_track_recording");
          final int _cursorIndexOfPlaybackSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_speed");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ConnectionInfoDto _result;
          // moveToFirst is false when nothing matched, which leads to the null result; when
          // several rows share the device_id, only the first one the cursor returns is used.
          if (_cursor.moveToFirst()) {
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpDdns;
            if (_cursor.isNull(_cursorIndexOfDdns)) {
              _tmpDdns = null;
            } else {
              _tmpDdns = _cursor.getString(_cursorIndexOfDdns);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final Integer _tmpRtspTunnelingPort;
            if (_cursor.isNull(_cursorIndexOfRtspTunnelingPort)) {
              _tmpRtspTunnelingPort = null;
            } else {
              _tmpRtspTunnelingPort = _cursor.getInt(_cursorIndexOfRtspTunnelingPort);
            }
            final String _tmpRtspId;
            if (_cursor.isNull(_cursorIndexOfRtspId)) {
              _tmpRtspId = null;
            } else {
              _tmpRtspId = _cursor.getString(_cursorIndexOfRtspId);
            }
            final String _tmpRtspPwd;
            if (_cursor.isNull(_cursorIndexOfRtspPwd)) {
              _tmpRtspPwd = null;
            } else {
              _tmpRtspPwd = _cursor.getString(_cursorIndexOfRtspPwd);
            }
            final String _tmpSelected;
            if (_cursor.isNull(_cursorIndexOfSelected)) {
              _tmpSelected = null;
            } else {
              _tmpSelected = _cursor.getString(_cursorIndexOfSelected);
            }
            final Integer _tmpDdnsPort;
            if (_cursor.isNull(_cursorIndexOfDdnsPort)) {
              _tmpDdnsPort = null;
            } else {
              _tmpDdnsPort = _cursor.getInt(_cursorIndexOfDdnsPort);
            }
            final Integer _tmpRtspPort;
            if (_cursor.isNull(_cursorIndexOfRtspPort)) {
              _tmpRtspPort = null;
            } else {
              _tmpRtspPort = _cursor.getInt(_cursorIndexOfRtspPort);
            }
            final Integer _tmpDdnsRtspPort;
            if (_cursor.isNull(_cursorIndexOfDdnsRtspPort)) {
              _tmpDdnsRtspPort = null;
            } else {
              _tmpDdnsRtspPort = _cursor.getInt(_cursorIndexOfDdnsRtspPort);
            }
            final Integer _tmpHttpQuickPort;
            if (_cursor.isNull(_cursorIndexOfHttpQuickPort)) {
              _tmpHttpQuickPort = null;
            } else {
              _tmpHttpQuickPort = _cursor.getInt(_cursorIndexOfHttpQuickPort);
            }
            final Integer _tmpHttpsQuickPort;
            if (_cursor.isNull(_cursorIndexOfHttpsQuickPort)) {
              _tmpHttpsQuickPort = null;
            } else {
              _tmpHttpsQuickPort = _cursor.getInt(_cursorIndexOfHttpsQuickPort);
            }
            final Integer _tmpRtspQuickPort;
            if (_cursor.isNull(_cursorIndexOfRtspQuickPort)) {
              _tmpRtspQuickPort = null;
            } else {
              _tmpRtspQuickPort = _cursor.getInt(_cursorIndexOfRtspQuickPort);
            }
            final Integer _tmpIsSecureTutkConnection;
            if (_cursor.isNull(_cursorIndexOfIsSecureTutkConnection)) {
              _tmpIsSecureTutkConnection = null;
            } else {
              _tmpIsSecureTutkConnection = _cursor.getInt(_cursorIndexOfIsSecureTutkConnection);
            }
            final Integer _tmpIsSupportDtlsOnoff;
            if (_cursor.isNull(_cursorIndexOfIsSupportDtlsOnoff)) {
              _tmpIsSupportDtlsOnoff = null;
            } else {
              _tmpIsSupportDtlsOnoff = _cursor.getInt(_cursorIndexOfIsSupportDtlsOnoff);
            }
            final Integer _tmpIsEnableDtls;
            if (_cursor.isNull(_cursorIndexOfIsEnableDtls)) {
              _tmpIsEnableDtls = null;
            } else {
              _tmpIsEnableDtls = _cursor.getInt(_cursorIndexOfIsEnableDtls);
            }
            final Integer _tmpIsSupportQuickPlay;
            if (_cursor.isNull(_cursorIndexOfIsSupportQuickPlay)) {
              _tmpIsSupportQuickPlay = null;
            } else {
              _tmpIsSupportQuickPlay = _cursor.getInt(_cursorIndexOfIsSupportQuickPlay);
            }
            final String _tmpP2pId;
            if (_cursor.isNull(_cursorIndexOfP2pId)) {
              _tmpP2pId = null;
            } else {
              _tmpP2pId = _cursor.getString(_cursorIndexOfP2pId);
            }
            final String _tmpHbirdDeviceId;
            if (_cursor.isNull(_cursorIndexOfHbirdDeviceId)) {
              _tmpHbirdDeviceId = null;
            } else {
              _tmpHbirdDeviceId = _cursor.getString(_cursorIndexOfHbirdDeviceId);
            }
            final String _tmpRtspProtocol;
            if (_cursor.isNull(_cursorIndexOfRtspProtocol)) {
              _tmpRtspProtocol = null;
            } else {
              _tmpRtspProtocol = _cursor.getString(_cursorIndexOfRtspProtocol);
            }
            final Integer _tmpIsOverlapped;
            if (_cursor.isNull(_cursorIndexOfIsOverlapped)) {
              _tmpIsOverlapped = null;
            } else {
              _tmpIsOverlapped = _cursor.getInt(_cursorIndexOfIsOverlapped);
            }
            final Integer _tmpIsDualTrackRecording;
            if (_cursor.isNull(_cursorIndexOfIsDualTrackRecording)) {
              _tmpIsDualTrackRecording = null;
            } else {
              _tmpIsDualTrackRecording = _cursor.getInt(_cursorIndexOfIsDualTrackRecording);
            }
            final String _tmpPlaybackSpeed;
            if (_cursor.isNull(_cursorIndexOfPlaybackSpeed)) {
              _tmpPlaybackSpeed = null;
            } else {
              _tmpPlaybackSpeed = _cursor.getString(_cursorIndexOfPlaybackSpeed);
            }
            // Same column-to-argument order as in getAll; the DTO gets the row's id in the lines
            // after it.
            _result = new ConnectionInfoDto(_tmpDeviceId,_tmpUid,_tmpDdns,_tmpIp,_tmpRtspTunnelingPort,_tmpRtspId,_tmpRtspPwd,_tmpSelected,_tmpDdnsPort,_tmpRtspPort,_tmpDdnsRtspPort,_tmpHttpQuickPort,_tmpHttpsQuickPort,_tmpRtspQuickPort,_tmpIsSecureTutkConnection,_tmpIsSupportDtlsOnoff,_tmpIsEnableDtls,_tmpIsSupportQuickPlay,_tmpP2pId,_tmpHbirdDeviceId,_tmpRtspProtocol,_tmpIsOverlapped,_tmpIsDualTrackRecording,_tmpPlaybackSpeed);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Copying id here lets the returned object be passed to update(), whose WHERE clause
            // matches on updatedAt.
            _result.setUpdatedAt(_tmpId);
          } else {
            // No matching row completes the call with null, which the caller must handle.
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

  /**
   * Finds a row by exact uid and completes with its DTO or null.
   */
  @Override
  public Object findByUid(final String uid,
      final Continuation<? super ConnectionInfoDto> continuation) {
    // The lookup is shared with findByHbirdDeviceId; both pass their column's SQL and a single
    // string to findOne.
    return findOne("SELECT * FROM CONNECTION_INFO WHERE uid = ?", uid, continuation);
  }

  /**
   * Runs a query with one string argument and reads its first row, or null when none matches.
   */
  private Object findOne(final String _sql, final String value,
      final Continuation<? super ConnectionInfoDto> continuation) {
    // The SQL text comes from the caller and must contain exactly one placeholder, since the query
    // is sized for one argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null value is bound as NULL, and "column = NULL" is never true in SQL. A null argument
    // therefore never finds a row, not even rows whose column is NULL.
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    // Created before execute so that a cancelled coroutine can stop the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read; the Callable runs the query and completes the continuation with
    // its result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConnectionInfoDto>() {
      @Override
      public ConnectionInfoDto call() {
        // The cursor covers every matching row, but only the first is read below.
        final Cursor _cursor =DBUtil.query(__db, _statement, false, null);
        try {
          // Every column is located by name, so the caller's SQL must select all columns, as both
          // callers' SELECT * does; a missing column makes this throw.
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfDdns = CursorUtil.getColumnIndexOrThrow(_cursor, "ddns");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfRtspTunnelingPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_tunneling_port");
          final int _cursorIndexOfRtspId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_id");
          final int _cursorIndexOfRtspPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_pwd");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfDdnsPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ddns_port");
          final int _cursorIndexOfRtspPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_port");
          final int _cursorIndexOfDdnsRtspPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ddns_rtsp_port");
          final int _cursorIndexOfHttpQuickPort = CursorUtil.getColumnIndexOrThrow(_cursor, "http_quick_port");
          final int _cursorIndexOfHttpsQuickPort = CursorUtil.getColumnIndexOrThrow(_cursor, "https_quick_port");
          final int _cursorIndexOfRtspQuickPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_quick_port");
          final int _cursorIndexOfIsSecureTutkConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_secure_tutk_connection");
          final int _cursorIndexOfIsSupportDtlsOnoff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_support_dtls_onoff");
          final int _cursorIndexOfIsEnableDtls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable_dtls");
          final int _cursorIndexOfIsSupportQuickPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_support_quick_play");
          final int _cursorIndexOfP2pId = CursorUtil.getColumnIndexOrThrow(_cursor, "p2p_id");
          final int _cursorIndexOfHbirdDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "hbird_device_id");
          final int _cursorIndexOfRtspProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_protocol");
          final int _cursorIndexOfIsOverlapped = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overlapped");
          final int _cursorIndexOfIsDualTrackRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dual_track_recording");
          final int _cursorIndexOfPlaybackSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_speed");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ConnectionInfoDto _result;
          // Without an ORDER BY in the SQL, which row comes first among several matches is not
          // fixed.
          if (_cursor.moveToFirst()) {
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpDdns;
            if (_cursor.isNull(_cursorIndexOfDdns)) {
              _tmpDdns = null;
            } else {
              _tmpDdns = _cursor.getString(_cursorIndexOfDdns);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final Integer _tmpRtspTunnelingPort;
            if (_cursor.isNull(_cursorIndexOfRtspTunnelingPort)) {
              _tmpRtspTunnelingPort = null;
            } else {
              _tmpRtspTunnelingPort = _cursor.getInt(_cursorIndexOfRtspTunnelingPort);
            }
            final String _tmpRtspId;
            if (_cursor.isNull(_cursorIndexOfRtspId)) {
              _tmpRtspId = null;
            } else {
              _tmpRtspId = _cursor.getString(_cursorIndexOfRtspId);
            }
            final String _tmpRtspPwd;
            if (_cursor.isNull(_cursorIndexOfRtspPwd)) {
              _tmpRtspPwd = null;
            } else {
              _tmpRtspPwd = _cursor.getString(_cursorIndexOfRtspPwd);
            }
            final String _tmpSelected;
            if (_cursor.isNull(_cursorIndexOfSelected)) {
              _tmpSelected = null;
            } else {
              _tmpSelected = _cursor.getString(_cursorIndexOfSelected);
            }
            final Integer _tmpDdnsPort;
            if (_cursor.isNull(_cursorIndexOfDdnsPort)) {
              _tmpDdnsPort = null;
            } else {
              _tmpDdnsPort = _cursor.getInt(_cursorIndexOfDdnsPort);
            }
            final Integer _tmpRtspPort;
            if (_cursor.isNull(_cursorIndexOfRtspPort)) {
              _tmpRtspPort = null;
            } else {
              _tmpRtspPort = _cursor.getInt(_cursorIndexOfRtspPort);
            }
            final Integer _tmpDdnsRtspPort;
            if (_cursor.isNull(_cursorIndexOfDdnsRtspPort)) {
              _tmpDdnsRtspPort = null;
            } else {
              _tmpDdnsRtspPort = _cursor.getInt(_cursorIndexOfDdnsRtspPort);
            }
            final Integer _tmpHttpQuickPort;
            if (_cursor.isNull(_cursorIndexOfHttpQuickPort)) {
              _tmpHttpQuickPort = null;
            } else {
              _tmpHttpQuickPort = _cursor.getInt(_cursorIndexOfHttpQuickPort);
            }
            final Integer _tmpHttpsQuickPort;
            if (_cursor.isNull(_cursorIndexOfHttpsQuickPort)) {
              _tmpHttpsQuickPort = null;
            } else {
              _tmpHttpsQuickPort = _cursor.getInt(_cursorIndexOfHttpsQuickPort);
            }
            final Integer _tmpRtspQuickPort;
            if (_cursor.isNull(_cursorIndexOfRtspQuickPort)) {
              _tmpRtspQuickPort = null;
            } else {
              _tmpRtspQuickPort = _cursor.getInt(_cursorIndexOfRtspQuickPort);
            }
            final Integer _tmpIsSecureTutkConnection;
            if (_cursor.isNull(_cursorIndexOfIsSecureTutkConnection)) {
              _tmpIsSecureTutkConnection = null;
            } else {
              _tmpIsSecureTutkConnection = _cursor.getInt(_cursorIndexOfIsSecureTutkConnection);
            }
            final Integer _tmpIsSupportDtlsOnoff;
            if (_cursor.isNull(_cursorIndexOfIsSupportDtlsOnoff)) {
              _tmpIsSupportDtlsOnoff = null;
            } else {
              _tmpIsSupportDtlsOnoff = _cursor.getInt(_cursorIndexOfIsSupportDtlsOnoff);
            }
            final Integer _tmpIsEnableDtls;
            if (_cursor.isNull(_cursorIndexOfIsEnableDtls)) {
              _tmpIsEnableDtls = null;
            } else {
              _tmpIsEnableDtls = _cursor.getInt(_cursorIndexOfIsEnableDtls);
            }
            final Integer _tmpIsSupportQuickPlay;
            if (_cursor.isNull(_cursorIndexOfIsSupportQuickPlay)) {
              _tmpIsSupportQuickPlay = null;
            } else {
              _tmpIsSupportQuickPlay = _cursor.getInt(_cursorIndexOfIsSupportQuickPlay);
            }
            final String _tmpP2pId;
            if (_cursor.isNull(_cursorIndexOfP2pId)) {
              _tmpP2pId = null;
            } else {
              _tmpP2pId = _cursor.getString(_cursorIndexOfP2pId);
            }
            final String _tmpHbirdDeviceId;
            if (_cursor.isNull(_cursorIndexOfHbirdDeviceId)) {
              _tmpHbirdDeviceId = null;
            } else {
              _tmpHbirdDeviceId = _cursor.getString(_cursorIndexOfHbirdDeviceId);
            }
            final String _tmpRtspProtocol;
            if (_cursor.isNull(_cursorIndexOfRtspProtocol)) {
              _tmpRtspProtocol = null;
            } else {
              _tmpRtspProtocol = _cursor.getString(_cursorIndexOfRtspProtocol);
            }
            final Integer _tmpIsOverlapped;
            if (_cursor.isNull(_cursorIndexOfIsOverlapped)) {
              _tmpIsOverlapped = null;
            } else {
              _tmpIsOverlapped = _cursor.getInt(_cursorIndexOfIsOverlapped);
            }
            final Integer _tmpIsDualTrackRecording;
            if (_cursor.isNull(_cursorIndexOfIsDualTrackRecording)) {
              _tmpIsDualTrackRecording = null;
            } else {
              _tmpIsDualTrackRecording = _cursor.getInt(_cursorIndexOfIsDualTrackRecording);
            }
            final String _tmpPlaybackSpeed;
            if (_cursor.isNull(_cursorIndexOfPlaybackSpeed)) {
              _tmpPlaybackSpeed = null;
            } else {
              _tmpPlaybackSpeed = _cursor.getString(_cursorIndexOfPlaybackSpeed);
            }
            // Same column-to-argument order as in getAll and findById; keep all three reads in
            // step with the table's columns.
            _result = new ConnectionInfoDto(_tmpDeviceId,_tmpUid,_tmpDdns,_tmpIp,_tmpRtspTunnelingPort,_tmpRtspId,_tmpRtspPwd,_tmpSelected,_tmpDdnsPort,_tmpRtspPort,_tmpDdnsRtspPort,_tmpHttpQuickPort,_tmpHttpsQuickPort,_tmpRtspQuickPort,_tmpIsSecureTutkConnection,_tmpIsSupportDtlsOnoff,_tmpIsEnableDtls,_tmpIsSupportQuickPlay,_tmpP2pId,_tmpHbirdDeviceId,_tmpRtspProtocol,_tmpIsOverlapped,_tmpIsDualTrackRecording,_tmpPlaybackSpeed);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The row's id goes into updatedAt so that the result can be handed to update().
            _result.setUpdatedAt(_tmpId);
          } else {
            // No row matched, including every case where the argument was null.
            _result = null;
          }
          return _result;
        } finally {
          // Runs on success and on any exception, so the cursor is never left open and the pooled
          // query always goes back.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Finds the first row whose p2p_id contains code anywhere in it, and completes with its DTO or
   * null.
   */
  @Override
  public Object findByCode(final String code,
      final Continuation<? super ConnectionInfoDto> continuation) {
    // The pattern wraps the argument as '%' || code || '%', so code "AB" matches p2p_id "XXABYY".
    // Any % or _ inside code acts as a wildcard too, and SQLite's LIKE ignores case for ASCII
    // letters by default. A NULL p2p_id never matches.
    final String _sql = "SELECT * FROM CONNECTION_INFO WHERE p2p_id Like '%'||?||'%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null code the concatenation is NULL, so LIKE matches no row and the result is null.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConnectionInfoDto>() {
      @Override
      public ConnectionInfoDto call() {
        // The cursor holds every row whose p2p_id contains the code; only the first is turned into
        // a DTO.
        final Cursor _cursor =DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfDdns = CursorUtil.getColumnIndexOrThrow(_cursor, "ddns");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfRtspTunnelingPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_tunneling_port");
          final int _cursorIndexOfRtspId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_id");
          final int _cursorIndexOfRtspPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_pwd");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfDdnsPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ddns_port");
          final int _cursorIndexOfRtspPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_port");
          final int _cursorIndexOfDdnsRtspPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ddns_rtsp_port");
          final int _cursorIndexOfHttpQuickPort = CursorUtil.getColumnIndexOrThrow(_cursor, "http_quick_port");
          final int _cursorIndexOfHttpsQuickPort = CursorUtil.getColumnIndexOrThrow(_cursor, "https_quick_port");
          final int _cursorIndexOfRtspQuickPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_quick_port");
          final int _cursorIndexOfIsSecureTutkConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_secure_tutk_connection");
          final int _cursorIndexOfIsSupportDtlsOnoff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_support_dtls_onoff");
          final int _cursorIndexOfIsEnableDtls = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable_dtls");
          final int _cursorIndexOfIsSupportQuickPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_support_quick_play");
          final int _cursorIndexOfP2pId = CursorUtil.getColumnIndexOrThrow(_cursor, "p2p_id");
          final int _cursorIndexOfHbirdDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "hbird_device_id");
          final int _cursorIndexOfRtspProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "rtsp_protocol");
          final int _cursorIndexOfIsOverlapped = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overlapped");
          final int _cursorIndexOfIsDualTrackRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dual_track_recording");
          final int _cursorIndexOfPlaybackSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_speed");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ConnectionInfoDto _result;
          // Several p2p_id values can contain the same code, and with no ORDER BY the row returned
          // among them is not fixed.
          if (_cursor.moveToFirst()) {
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpDdns;
            if (_cursor.isNull(_cursorIndexOfDdns)) {
              _tmpDdns = null;
            } else {
              _tmpDdns = _cursor.getString(_cursorIndexOfDdns);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final Integer _tmpRtspTunnelingPort;
            if (_cursor.isNull(_cursorIndexOfRtspTunnelingPort)) {
              _tmpRtspTunnelingPort = null;
            } else {
              _tmpRtspTunnelingPort = _cursor.getInt(_cursorIndexOfRtspTunnelingPort);
            }
            final String _tmpRtspId;
            if (_cursor.isNull(_cursorIndexOfRtspId)) {
              _tmpRtspId = null;
            } else {
              _tmpRtspId = _cursor.getString(_cursorIndexOfRtspId);
            }
            final String _tmpRtspPwd;
            if (_cursor.isNull(_cursorIndexOfRtspPwd)) {
              _tmpRtspPwd = null;
            } else {
              _tmpRtspPwd = _cursor.getString(_cursorIndexOfRtspPwd);
            }
            final String _tmpSelected;
            if (_cursor.isNull(_cursorIndexOfSelected)) {
              _tmpSelected = null;
            } else {
              _tmpSelected = _cursor.getString(_cursorIndexOfSelected);
            }
            final Integer _tmpDdnsPort;
            if (_cursor.isNull(_cursorIndexOfDdnsPort)) {
              _tmpDdnsPort = null;
            } else {
              _tmpDdnsPort = _cursor.getInt(_cursorIndexOfDdnsPort);
            }
            final Integer _tmpRtspPort;
            if (_cursor.isNull(_cursorIndexOfRtspPort)) {
              _tmpRtspPort = null;
            } else {
              _tmpRtspPort = _cursor.getInt(_cursorIndexOfRtspPort);
            }
            final Integer _tmpDdnsRtspPort;
            if (_cursor.isNull(_cursorIndexOfDdnsRtspPort)) {
              _tmpDdnsRtspPort = null;
            } else {
              _tmpDdnsRtspPort = _cursor.getInt(_cursorIndexOfDdnsRtspPort);
            }
            final Integer _tmpHttpQuickPort;
            if (_cursor.isNull(_cursorIndexOfHttpQuickPort)) {
              _tmpHttpQuickPort = null;
            } else {
              _tmpHttpQuickPort = _cursor.getInt(_cursorIndexOfHttpQuickPort);
            }
            final Integer _tmpHttpsQuickPort;
            if (_cursor.isNull(_cursorIndexOfHttpsQuickPort)) {
              _tmpHttpsQuickPort = null;
            } else {
              _tmpHttpsQuickPort = _cursor.getInt(_cursorIndexOfHttpsQuickPort);
            }
            final Integer _tmpRtspQuickPort;
            if (_cursor.isNull(_cursorIndexOfRtspQuickPort)) {
              _tmpRtspQuickPort = null;
            } else {
              _tmpRtspQuickPort = _cursor.getInt(_cursorIndexOfRtspQuickPort);
            }
            final Integer _tmpIsSecureTutkConnection;
            if (_cursor.isNull(_cursorIndexOfIsSecureTutkConnection)) {
              _tmpIsSecureTutkConnection = null;
            } else {
              _tmpIsSecureTutkConnection = _cursor.getInt(_cursorIndexOfIsSecureTutkConnection);
            }
            final Integer _tmpIsSupportDtlsOnoff;
            if (_cursor.isNull(_cursorIndexOfIsSupportDtlsOnoff)) {
              _tmpIsSupportDtlsOnoff = null;
            } else {
              _tmpIsSupportDtlsOnoff = _cursor.getInt(_cursorIndexOfIsSupportDtlsOnoff);
            }
            final Integer _tmpIsEnableDtls;
            if (_cursor.isNull(_cursorIndexOfIsEnableDtls)) {
              _tmpIsEnableDtls = null;
            } else {
              _tmpIsEnableDtls = _cursor.getInt(_cursorIndexOfIsEnableDtls);
            }
            final Integer _tmpIsSupportQuickPlay;
            if (_cursor.isNull(_cursorIndexOfIsSupportQuickPlay)) {
              _tmpIsSupportQuickPlay = null;
            } else {
              _tmpIsSupportQuickPlay = _cursor.getInt(_cursorIndexOfIsSupportQuickPlay);
            }
            final String _tmpP2pId;
            if (_cursor.isNull(_cursorIndexOfP2pId)) {
              _tmpP2pId = null;
            } else {
              _tmpP2pId = _cursor.getString(_cursorIndexOfP2pId);
            }
            final String _tmpHbirdDeviceId;
            if (_cursor.isNull(_cursorIndexOfHbirdDeviceId)) {
              _tmpHbirdDeviceId = null;
            } else {
              _tmpHbirdDeviceId = _cursor.getString(_cursorIndexOfHbirdDeviceId);
            }
            final String _tmpRtspProtocol;
            if (_cursor.isNull(_cursorIndexOfRtspProtocol)) {
              _tmpRtspProtocol = null;
            } else {
              _tmpRtspProtocol = _cursor.getString(_cursorIndexOfRtspProtocol);
            }
            final Integer _tmpIsOverlapped;
            if (_cursor.isNull(_cursorIndexOfIsOverlapped)) {
              _tmpIsOverlapped = null;
            } else {
              _tmpIsOverlapped = _cursor.getInt(_cursorIndexOfIsOverlapped);
            }
            final Integer _tmpIsDualTrackRecording;
            if (_cursor.isNull(_cursorIndexOfIsDualTrackRecording)) {
              _tmpIsDualTrackRecording = null;
            } else {
              _tmpIsDualTrackRecording = _cursor.getInt(_cursorIndexOfIsDualTrackRecording);
            }
            final String _tmpPlaybackSpeed;
            if (_cursor.isNull(_cursorIndexOfPlaybackSpeed)) {
              _tmpPlaybackSpeed = null;
            } else {
              _tmpPlaybackSpeed = _cursor.getString(_cursorIndexOfPlaybackSpeed);
            }
            _result = new ConnectionInfoDto(_tmpDeviceId,_tmpUid,_tmpDdns,_tmpIp,_tmpRtspTunnelingPort,_tmpRtspId,_tmpRtspPwd,_tmpSelected,_tmpDdnsPort,_tmpRtspPort,_tmpDdnsRtspPort,_tmpHttpQuickPort,_tmpHttpsQuickPort,_tmpRtspQuickPort,_tmpIsSecureTutkConnection,_tmpIsSupportDtlsOnoff,_tmpIsEnableDtls,_tmpIsSupportQuickPlay,_tmpP2pId,_tmpHbirdDeviceId,_tmpRtspProtocol,_tmpIsOverlapped,_tmpIsDualTrackRecording,_tmpPlaybackSpeed);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Copying id lets the result be used with update(), which finds its row by updatedAt.
            _result.setUpdatedAt(_tmpId);
          } else {
            _result = null;
          }
          // Either the first matching row as a DTO or null when nothing contained the code.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one row by exact hbird_device_id. Only the first match is returned if several rows
   * share it.
   */
  @Override
  public Object findByHbirdDeviceId(final String hbirdDeviceId,
      final Continuation<? super ConnectionInfoDto> continuation) {
    return findOne("SELECT * FROM CONNECTION_INFO WHERE hbird_device_id = ?", hbirdDeviceId, continuation);
  }
}
