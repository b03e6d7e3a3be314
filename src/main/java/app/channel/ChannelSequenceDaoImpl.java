package app.channel;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import device.dto.ChannelSequence;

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
 * Reads and writes CHANNEL_SEQUENCE rows, each linking a my_channel_id to a channel_id under its
 * own id. Each write keeps db.E() after its statement inside try and db.i() in finally, so a throw
 * skips only db.E().
 */
public final class ChannelSequenceDaoImpl implements ChannelSequenceDao {
  private final RoomDatabase db;

  private final h_2<ChannelSequence> insertionAdapter;

  private final g_2<ChannelSequence> deletionAdapter;

  private final g_2<ChannelSequence> updateAdapter;

  private final n_2 deleteByChannelIdStmt;

  private final n_2 deleteByMyChannelIdStmt;

  private final n_2 deleteByDeviceTypeStmt;

  private final n_2 deleteAllStmt;

  public ChannelSequenceDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new h_2<ChannelSequence>(__db) {
      @Override
      public String d() {
        // nullif maps an id of 0 to NULL, so a new ChannelSequence with id 0 is not stored under
        // 0. A nonzero id that already exists causes that row to be replaced.
        return "INSERT OR REPLACE INTO `CHANNEL_SEQUENCE` (`my_channel_id`,`channel_id`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void g(final k_2 statement,
          final ChannelSequence sequence) {
        statement.z0(1, sequence.getMyChannelId());
        statement.z0(2, sequence.getChannelId());
        statement.z0(3, sequence.getId());
      }
    };
    this.deletionAdapter = new g_2<ChannelSequence>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `CHANNEL_SEQUENCE` WHERE `id` = ?";
      }

      @Override
      public void g(final k_2 statement,
          final ChannelSequence sequence) {
        statement.z0(1, sequence.getId());
      }
    };
    this.updateAdapter = new g_2<ChannelSequence>(__db) {
      @Override
      public String d() {
        // The same id goes to the SET list and the WHERE clause, so an update never changes a
        // row's id. OR ABORT fails the statement on a constraint clash and undoes its changes.
        return "UPDATE OR ABORT `CHANNEL_SEQUENCE` SET `my_channel_id` = ?,`channel_id` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void g(final k_2 statement,
          final ChannelSequence sequence) {
        // Positions 1 to 3 follow the SET list, and position 4 is the WHERE key.
        statement.z0(1, sequence.getMyChannelId());
        statement.z0(2, sequence.getChannelId());
        statement.z0(3, sequence.getId());
        statement.z0(4, sequence.getId());
      }
    };
    this.deleteByChannelIdStmt = new n_2(__db) {
      @Override
      public String d() {
        final String query = "DELETE FROM CHANNEL_SEQUENCE WHERE channel_id = ?";
        return query;
      }
    };
    this.deleteByMyChannelIdStmt = new n_2(__db) {
      @Override
      public String d() {
        final String query = "DELETE FROM CHANNEL_SEQUENCE WHERE my_channel_id = ?";
        return query;
      }
    };
    this.deleteByDeviceTypeStmt = new n_2(__db) {
      @Override
      public String d() {
        final String query = "DELETE FROM CHANNEL_SEQUENCE WHERE channel_id IN (SELECT rtsp_channel_id FROM CHANNEL WHERE device_id IN (SELECT id FROM DEVICE WHERE device_type= ?))";
        return query;
      }
    };
    this.deleteAllStmt = new n_2(__db) {
      @Override
      public String d() {
        final String query = "DELETE FROM CHANNEL_SEQUENCE";
        return query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(final d_2<? super w_2> continuation) {
    return f_2.b(db, true, new Callable<w_2>() {
      @Override
      public w_2 call() {
        final k_2 _stmt = deleteAllStmt.a();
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

  /**
   * Removes every row with this my_channel_id. No matching row is not an error.
   */
  @Override
  public Object deleteByMyChannelId(final long myChannelId,
      final d_2<? super w_2> continuation) {
    return f_2.b(db, true, new Callable<w_2>() {
      @Override
      public w_2 call() {
        final k_2 _stmt = deleteByMyChannelIdStmt.a();
        _stmt.z0(1, myChannelId);
        db.e();
        try {
          _stmt.K();
          db.E();
          return w_2.a;
        } finally {
          db.i();
          deleteByMyChannelIdStmt.f(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object countByMyChannelId(long myChannelId, final d_2<? super Integer> continuation) {
    final m_2 _statement = m_2.c("SELECT COUNT(*) FROM CHANNEL_SEQUENCE WHERE my_channel_id = ?", 1);
    int _argIndex = 1;
    _statement.z0(_argIndex, myChannelId);
    final CancellationSignal _cancellationSignal = c_2.a();
    return f_2.a(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = c_2.c(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always returns exactly one non-null row, so this yields 0, not null, when no
          // row has this my_channel_id.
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
          _cursor.close();
          _statement.f();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final d_2<? super List<ChannelSequence>> continuation) {
    // No ORDER BY here or in the other list queries, so SQL fixes no order for sequence rows and
    // callers that need one must sort.
    final m_2 _statement = m_2.c("SELECT * FROM CHANNEL_SEQUENCE", 0);
    final CancellationSignal _cancellationSignal = c_2.a();
    return f_2.a(db, false, _cancellationSignal, new Callable<List<ChannelSequence>>() {
      @Override
      public List<ChannelSequence> call() {
        final Cursor _cursor = c_2.c(db, _statement, false, null);
        try {
          final int _cursorIndexOfMyChannelId = b_2.e(_cursor, "my_channel_id");
          final int _cursorIndexOfChannelId = b_2.e(_cursor, "channel_id");
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          // Presized from getCount(). An empty table gives an empty list, never null.
          final List<ChannelSequence> _result = new ArrayList<ChannelSequence>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpMyChannelId;
            _tmpMyChannelId = _cursor.getLong(_cursorIndexOfMyChannelId);
            final long _tmpChannelId;
            _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
            final ChannelSequence _item;
            // The constructor takes only the two link ids, so id is set afterwards for the
            // returned object to carry its stored key.
            _item = new ChannelSequence(_tmpMyChannelId,_tmpChannelId);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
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

  /**
   * Goes through INSERT OR REPLACE, so a colliding row is replaced instead of failing.
   */
  @Override
  public Object insert(final ChannelSequence channelSequence,
      final d_2<? super Long> continuation) {
    return f_2.b(db, true, new Callable<Long>() {
      @Override
      public Long call() {
        db.e();
        try {
          final long _result = insertionAdapter.i(channelSequence);
          db.E();
          return _result;
        } finally {
          db.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByMyChannelId(long myChannelId,
      final d_2<? super List<ChannelSequence>> continuation) {
    final m_2 _statement = m_2.c("SELECT * FROM CHANNEL_SEQUENCE WHERE my_channel_id = ?", 1);
    int _argIndex = 1;
    _statement.z0(_argIndex, myChannelId);
    final CancellationSignal _cancellationSignal = c_2.a();
    return f_2.a(db, false, _cancellationSignal, new Callable<List<ChannelSequence>>() {
      @Override
      public List<ChannelSequence> call() {
        final Cursor _cursor = c_2.c(db, _statement, false, null);
        try {
          final int _cursorIndexOfMyChannelId = b_2.e(_cursor, "my_channel_id");
          final int _cursorIndexOfChannelId = b_2.e(_cursor, "channel_id");
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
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
          _statement.f();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByChannelId(long channelId,
      final d_2<? super List<ChannelSequence>> continuation) {
    final m_2 _statement = m_2.c("SELECT * FROM CHANNEL_SEQUENCE WHERE channel_id = ?", 1);
    int _argIndex = 1;
    _statement.z0(_argIndex, channelId);
    final CancellationSignal _cancellationSignal = c_2.a();
    return f_2.a(db, false, _cancellationSignal, new Callable<List<ChannelSequence>>() {
      @Override
      public List<ChannelSequence> call() {
        final Cursor _cursor = c_2.c(db, _statement, false, null);
        try {
          final int _cursorIndexOfMyChannelId = b_2.e(_cursor, "my_channel_id");
          final int _cursorIndexOfChannelId = b_2.e(_cursor, "channel_id");
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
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
          _statement.f();
        }
      }
    }, continuation);
  }

  /**
   * Matches on channel_id, the other side of the link from deleteByMyChannelId, and removes every
   * matching row.
   */
  @Override
  public Object deleteByChannelId(final long channelId,
      final d_2<? super w_2> continuation) {
    return f_2.b(db, true, new Callable<w_2>() {
      @Override
      public w_2 call() {
        final k_2 _stmt = deleteByChannelIdStmt.a();
        _stmt.z0(1, channelId);
        db.e();
        try {
          _stmt.K();
          db.E();
          return w_2.a;
        } finally {
          db.i();
          deleteByChannelIdStmt.f(_stmt);
        }
      }
    }, continuation);
  }
}
