/*
 * Defines the concrete Room database over nine SQLite tables: devices, their MAC addresses,
 * features, channels, channel sequences, saved channel groups, connection settings, bookmarks and
 * push messages. Each DAO getter builds its implementation once and hands every caller that same
 * instance. The open helper created in createOpenHelper creates the schema on a fresh file and
 * turns on foreign keys and table tracking each time the file is opened. It also checks an
 * existing file column by column against the expected layout before use. clearAllTables empties
 * the same nine tables that the tracker watches and that validation checks, so a table added to
 * one place must be added to all of them.
 */
package com.belnelia.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.channel.BookmarkDao;
import app.channel.BookmarkDaoImpl;
import app.channel.BookmarkRepository;
import app.channel.ChannelDaoImpl;
import app.channel.ChannelSequenceDao;
import app.channel.ChannelSequenceDaoImpl;
import app.channel.ConnectionInfoDaoImpl;
import app.channel.DeviceDao;
import app.channel.DeviceDaoImpl;
import app.channel.DeviceFeatureDao;
import app.channel.DeviceFeatureDaoImpl;
import app.channel.MacAddressDao;
import app.channel.MacAddressDaoImpl;
import app.channel.MyChannelDao;
import app.channel.ProfileDao;
import app.channel.PushMsgDao;
import app.channel.PushMsgRoomDao;
import app.channel.RecordDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unchecked casts are silenced for the whole class. The DAO fields below are all guarded by the
 * same monitor, this instance, and are filled lazily by their getters.
 */
@SuppressWarnings("unchecked")
public final class RoomDb_Impl extends RoomDb {
  /**
   * Each DAO field is volatile so that the unlocked read at the top of its getter sees a fully
   * built object published by another thread. A null value only means no caller has asked for that
   * DAO yet.
   */
  private volatile DeviceDao _deviceDao;

  private volatile DeviceFeatureDao _deviceFeatureDao;

  private volatile ChannelSequenceDao _channelSequenceDao;

  private volatile BookmarkRepository _bookmarkRepository;

  private volatile BookmarkDao _bookmarkDao;

  private volatile MacAddressDao _macAddressDao;

  private volatile RecordDao _recordDao;

  private volatile ProfileDao _profileDao;

  private volatile PushMsgDao _pushMsgDao;

  /**
   * Returns the one BookmarkDaoImpl for this database. The first check skips the lock once the
   * field is set. The second check inside the lock stops two threads that both saw null from
   * building two instances.
   */
  @Override
  public BookmarkDao bookmarkDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      // Every getter locks on this same object, so first-time creation of different DAOs is
      // serialised too. This only costs anything on first use.
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDaoImpl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  /**
   * The instance returned for the BookmarkRepository type is a ChannelDaoImpl. The converter map
   * in getRequiredTypeConverters lists ChannelDaoImpl under the same key, so the two places must
   * change together.
   */
  @Override
  public BookmarkRepository bookmarkRepository() {
    if (_bookmarkRepository != null) {
      return _bookmarkRepository;
    } else {
      synchronized(this) {
        if(_bookmarkRepository == null) {
          _bookmarkRepository = new ChannelDaoImpl(this);
        }
        return _bookmarkRepository;
      }
    }
  }

  @Override
  public ChannelSequenceDao channelSequenceDao() {
    if (_channelSequenceDao != null) {
      return _channelSequenceDao;
    } else {
      synchronized(this) {
        if(_channelSequenceDao == null) {
          _channelSequenceDao = new ChannelSequenceDaoImpl(this);
        }
        return _channelSequenceDao;
      }
    }
  }

  /**
   * Returns a ConnectionInfoDaoImpl as the ProfileDao, using the same double-checked pattern as
   * bookmarkDao. The matching converter entry is keyed by ProfileDao.
   */
  @Override
  public ProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ConnectionInfoDaoImpl(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }

  @Override
  public DeviceFeatureDao deviceFeatureDao() {
    if (_deviceFeatureDao != null) {
      return _deviceFeatureDao;
    } else {
      synchronized(this) {
        if(_deviceFeatureDao == null) {
          _deviceFeatureDao = new DeviceFeatureDaoImpl(this);
        }
        return _deviceFeatureDao;
      }
    }
  }

  @Override
  public MacAddressDao macAddressDao() {
    if (_macAddressDao != null) {
      return _macAddressDao;
    } else {
      synchronized(this) {
        if(_macAddressDao == null) {
          _macAddressDao = new MacAddressDaoImpl(this);
        }
        return _macAddressDao;
      }
    }
  }

  /**
   * Returns a MyChannelDao instance as the RecordDao. Like the other getters it is created at most
   * once per database object.
   */
  @Override
  public RecordDao recordDao() {
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new MyChannelDao(this);
        }
        return _recordDao;
      }
    }
  }

  /**
   * Exposes the PushMsgDao under the method name pushMessageDao. The instance is a PushMsgRoomDao,
   * cached in _pushMsgDao.
   */
  @Override
  public PushMsgDao pushMessageDao() {
    if (_pushMsgDao != null) {
      return _pushMsgDao;
    } else {
      synchronized(this) {
        if(_pushMsgDao == null) {
          _pushMsgDao = new PushMsgRoomDao(this);
        }
        return _pushMsgDao;
      }
    }
  }

  /**
   * Empties every table in one transaction. Foreign keys are checked only at commit, so the order
   * of the deletes does not matter.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread. Deleting every row and vacuuming can take long enough
    // to block the UI.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through the database object rather than directly on _db, so
      // Room's own transaction bookkeeping sees it. If any DELETE throws, setTransactionSuccessful
      // is skipped and endTransaction rolls all the deletes back.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `DEVICE`");
      _db.execSQL("DELETE FROM `MAC_ADDRESS`");
      _db.execSQL("DELETE FROM `DEVICE_FEATURE`");
      _db.execSQL("DELETE FROM `CHANNEL`");
      _db.execSQL("DELETE FROM `CHANNEL_SEQUENCE`");
      _db.execSQL("DELETE FROM `MY_CHANNEL`");
      _db.execSQL("DELETE FROM `CONNECTION_INFO`");
      _db.execSQL("DELETE FROM `BOOKMARK`");
      _db.execSQL("DELETE FROM `PUSH_MSG_LIST`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even after a failed delete. The checkpoint and
      // VACUUM below therefore run whether or not the rows were removed.
      super.endTransaction();
      // A full checkpoint copies pages from the write-ahead log back into the main file, if the
      // file uses that journal mode. The returned cursor is closed at once because only the side
      // effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction. If this call was nested in a caller's
      // transaction, the outer one is still open here, so the file is not shrunk and the rows stay
      // deleted only if that outer transaction commits.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Neither map has entries: no table has full-text shadow tables and no views are declared.
    // That is why both are created with capacity 0.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These nine names are the tables whose changes are reported to observers. They must match the
    // tables in createAllTables, clearAllTables and onValidateSchema.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DEVICE","MAC_ADDRESS","DEVICE_FEATURE","CHANNEL","CHANNEL_SEQUENCE","MY_CHANNEL","CONNECTION_INFO","BOOKMARK","PUSH_MSG_LIST");
  }

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 4 passed to the delegate is the schema version this layout belongs to. An on-disk file
    // with a different version goes through the configured migrations or a destructive rebuild
    // before onValidateSchema is trusted.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every CREATE uses IF NOT EXISTS, so running this against a file that already has some of
        // the tables leaves those tables and their rows as they are. The id columns use
        // AUTOINCREMENT, so SQLite does not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DEVICE` (`device_type` TEXT NOT NULL, `model` TEXT NOT NULL, `device_name` TEXT, `firmware_ver` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // mac_add is a TEXT primary key, so each address can be stored only once. A second insert
        // of the same address violates the key unless the DAO resolves the conflict.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MAC_ADDRESS` (`mac_add` TEXT NOT NULL, `device_id` INTEGER NOT NULL, PRIMARY KEY(`mac_add`), FOREIGN KEY(`device_id`) REFERENCES `DEVICE`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DEVICE_FEATURE` (`feature_name` TEXT NOT NULL, `device_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `DEVICE`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CHANNEL` (`name` TEXT NOT NULL, `profile_no` TEXT, `thumbnail_path` TEXT, `channel_no` INTEGER, `device_id` INTEGER NOT NULL, `rtsp_channel_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `DEVICE`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // CHANNEL_SEQUENCE refers to MY_CHANNEL before MY_CHANNEL is created. SQLite only resolves
        // a foreign key target when the constraint is enforced, so this creation order is
        // accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CHANNEL_SEQUENCE` (`my_channel_id` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`channel_id`) REFERENCES `CHANNEL`(`rtsp_channel_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`my_channel_id`) REFERENCES `MY_CHANNEL`(`my_channel_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // MY_CHANNEL has no foreign keys of its own. It is the parent of
        // CHANNEL_SEQUENCE.my_channel_id, so deleting a group that still has sequence rows fails
        // while foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MY_CHANNEL` (`name` TEXT, `color` TEXT, `layout` INTEGER, `total_ch_no` INTEGER, `focus` INTEGER, `my_channel_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CONNECTION_INFO` (`device_id` INTEGER NOT NULL, `uid` TEXT, `ddns` TEXT, `ip` TEXT, `rtsp_tunneling_port` INTEGER, `rtsp_id` TEXT NOT NULL, `rtsp_pwd` TEXT NOT NULL, `selected` TEXT, `ddns_port` INTEGER, `rtsp_port` INTEGER, `ddns_rtsp_port` INTEGER, `http_quick_port` INTEGER, `https_quick_port` INTEGER, `rtsp_quick_port` INTEGER, `is_secure_tutk_connection` INTEGER, `is_support_dtls_onoff` INTEGER, `is_enable_dtls` INTEGER, `is_support_quick_play` INTEGER, `p2p_id` TEXT, `hbird_device_id` TEXT, `rtsp_protocol` TEXT, `is_overlapped` INTEGER, `is_dual_track_recording` INTEGER, `playback_speed` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `DEVICE`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // BOOKMARK carries device_id but declares no foreign key, so its rows are not tied to
        // DEVICE and can outlive a deleted device. onValidateSchema expects zero foreign keys for
        // it as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BOOKMARK` (`comment` TEXT, `device_id` INTEGER NOT NULL, `channel_no` TEXT NOT NULL, `thumbnail_path` TEXT, `time` TEXT NOT NULL, `event_start` TEXT NOT NULL, `event_end` TEXT NOT NULL, `overlap_id` INTEGER, `event_type` TEXT NOT NULL, `validity_state` INTEGER, `validity_detail` TEXT, `dst` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Here device_id is TEXT, unlike the INTEGER device_id in the other tables, and there is
        // no foreign key. Push messages are stored independently of the DEVICE table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PUSH_MSG_LIST` (`uid` TEXT NOT NULL, `device_id` TEXT NOT NULL, `received_at` INTEGER NOT NULL, `channels_event` TEXT NOT NULL, `msg` TEXT NOT NULL, `alert` TEXT NOT NULL, `sound` TEXT NOT NULL, `event_time` INTEGER NOT NULL, `event_type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // room_master_table holds a single row keyed by id 42. Its identity_hash lets Room compare
        // the file against the schema this class expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string is identical to the first hash passed to RoomOpenHelper after the
        // delegate. Changing one without the other makes every open of an existing file report a
        // schema mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee7d871def5e34775efea8e75bdf2a9a')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The drop order mirrors the creation order. This runs only when a destructive rebuild is
        // chosen, and it erases all rows in these tables.
        db.execSQL("DROP TABLE IF EXISTS `DEVICE`");
        db.execSQL("DROP TABLE IF EXISTS `MAC_ADDRESS`");
        db.execSQL("DROP TABLE IF EXISTS `DEVICE_FEATURE`");
        db.execSQL("DROP TABLE IF EXISTS `CHANNEL`");
        db.execSQL("DROP TABLE IF EXISTS `CHANNEL_SEQUENCE`");
        db.execSQL("DROP TABLE IF EXISTS `MY_CHANNEL`");
        db.execSQL("DROP TABLE IF EXISTS `CONNECTION_INFO`");
        db.execSQL("DROP TABLE IF EXISTS `BOOKMARK`");
        db.execSQL("DROP TABLE IF EXISTS `PUSH_MSG_LIST`");
        // Callbacks are told after the tables are gone but before createAllTables builds them
        // again. They are visited in list order, and a null list means none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after the tables are created for a brand-new file, so callbacks can seed rows into
        // the finished schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is stored before anything else so that code called from the lines below, and
        // from the callbacks, can already reach the open connection.
        mDatabase = db;
        // SQLite starts every connection with foreign key enforcement off. Setting it on each open
        // is what makes the NO ACTION references in createAllTables actually reject dangling ids.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracking of changes to the nine tables named in createInvalidationTracker on
        // this connection. User onOpen callbacks run after it, so their writes are already
        // tracked.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any full-text sync triggers before migrations run, so migration code can alter
        // tables without old triggers firing.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No work is needed after a migration. Validation in onValidateSchema still runs on the
      // migrated file.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Validation follows the same steps for each of the nine tables. It builds the expected
        // columns, foreign keys and indices, reads the real ones from the file with
        // TableInfo.read, and compares the two.
        final HashMap<String, TableInfo.Column> _columnsDEVICE = new HashMap<String, TableInfo.Column>(5);
        _columnsDEVICE.put("device_type", new TableInfo.Column("device_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDEVICE.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDEVICE.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDEVICE.put("firmware_ver", new TableInfo.Column("firmware_ver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The Column arguments are name, declared type, not-null flag, position in the primary key
        // (0 means not in the key), and default value. Here id is INTEGER, NOT NULL and key column
        // 1, and device_name on the line above is nullable with no default. Each matches the
        // CREATE TABLE text for DEVICE.
        _columnsDEVICE.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDEVICE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDEVICE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDEVICE = new TableInfo("DEVICE", _columnsDEVICE, _foreignKeysDEVICE, _indicesDEVICE);
        final TableInfo _existingDEVICE = TableInfo.read(db, "DEVICE");
        // Any single difference in a column's type, nullability or key position, or in a foreign
        // key, makes this false. Validation then stops at the first mismatching table, so later
        // tables are not reported in the same run.
        if (!_infoDEVICE.equals(_existingDEVICE)) {
          // The message names the table and its entity class and prints both layouts. Whoever
          // opens the database sees what was expected and what the file holds.
          return new RoomOpenHelper.ValidationResult(false, "DEVICE(com.belnelia.db.entity.DeviceDto).\n"
                  + " Expected:\n" + _infoDEVICE + "\n"
                  + " Found:\n" + _existingDEVICE);
        }
        final HashMap<String, TableInfo.Column> _columnsMAC_ADDRESS = new HashMap<String, TableInfo.Column>(2);
        // The primary key position of 1 on the TEXT column mac_add matches the PRIMARY
        // KEY(mac_add) clause. device_id on the next line is 0 because it is not part of the key.
        _columnsMAC_ADDRESS.put("mac_add", new TableInfo.Column("mac_add", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMAC_ADDRESS.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMAC_ADDRESS = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, the local columns, and the referenced columns. This one states
        // MAC_ADDRESS.device_id references DEVICE.id, with NO ACTION for both.
        _foreignKeysMAC_ADDRESS.add(new TableInfo.ForeignKey("DEVICE", "NO ACTION", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMAC_ADDRESS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMAC_ADDRESS = new TableInfo("MAC_ADDRESS", _columnsMAC_ADDRESS, _foreignKeysMAC_ADDRESS, _indicesMAC_ADDRESS);
        final TableInfo _existingMAC_ADDRESS = TableInfo.read(db, "MAC_ADDRESS");
        if (!_infoMAC_ADDRESS.equals(_existingMAC_ADDRESS)) {
          return new RoomOpenHelper.ValidationResult(false, "MAC_ADDRESS(com.belnelia.db.entity.MacAddressDto).\n"
                  + " Expected:\n" + _infoMAC_ADDRESS + "\n"
                  + " Found:\n" + _existingMAC_ADDRESS);
        }
        final HashMap<String, TableInfo.Column> _columnsDEVICE_FEATURE = new HashMap<String, TableInfo.Column>(3);
        _columnsDEVICE_FEATURE.put("feature_name", new TableInfo.Column("feature_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDEVICE_FEATURE.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDEVICE_FEATURE.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDEVICE_FEATURE = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDEVICE_FEATURE.add(new TableInfo.ForeignKey("DEVICE", "NO ACTION", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDEVICE_FEATURE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDEVICE_FEATURE = new TableInfo("DEVICE_FEATURE", _columnsDEVICE_FEATURE, _foreignKeysDEVICE_FEATURE, _indicesDEVICE_FEATURE);
        final TableInfo _existingDEVICE_FEATURE = TableInfo.read(db, "DEVICE_FEATURE");
        if (!_infoDEVICE_FEATURE.equals(_existingDEVICE_FEATURE)) {
          return new RoomOpenHelper.ValidationResult(false, "DEVICE_FEATURE(com.belnelia.db.entity.DeviceFeatureDto).\n"
                  + " Expected:\n" + _infoDEVICE_FEATURE + "\n"
                  + " Found:\n" + _existingDEVICE_FEATURE);
        }
        final HashMap<String, TableInfo.Column> _columnsCHANNEL = new HashMap<String, TableInfo.Column>(6);
        _columnsCHANNEL.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHANNEL.put("profile_no", new TableInfo.Column("profile_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHANNEL.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHANNEL.put("channel_no", new TableInfo.Column("channel_no", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHANNEL.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHANNEL.put("rtsp_channel_id", new TableInfo.Column("rtsp_channel_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCHANNEL = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCHANNEL.add(new TableInfo.ForeignKey("DEVICE", "NO ACTION", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCHANNEL = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCHANNEL = new TableInfo("CHANNEL", _columnsCHANNEL, _foreignKeysCHANNEL, _indicesCHANNEL);
        final TableInfo _existingCHANNEL = TableInfo.read(db, "CHANNEL");
        if (!_infoCHANNEL.equals(_existingCHANNEL)) {
          return new RoomOpenHelper.ValidationResult(false, "CHANNEL(com.belnelia.db.entity.ChannelDto).\n"
                  + " Expected:\n" + _infoCHANNEL + "\n"
                  + " Found:\n" + _existingCHANNEL);
        }
        final HashMap<String, TableInfo.Column> _columnsCHANNEL_SEQUENCE = new HashMap<String, TableInfo.Column>(3);
        _columnsCHANNEL_SEQUENCE.put("my_channel_id", new TableInfo.Column("my_channel_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHANNEL_SEQUENCE.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHANNEL_SEQUENCE.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCHANNEL_SEQUENCE = new HashSet<TableInfo.ForeignKey>(2);
        // CHANNEL_SEQUENCE is the only table checked against two foreign keys. channel_id points
        // at CHANNEL.rtsp_channel_id and my_channel_id points at MY_CHANNEL.my_channel_id,
        // matching the two FOREIGN KEY clauses in its CREATE statement.
        _foreignKeysCHANNEL_SEQUENCE.add(new TableInfo.ForeignKey("CHANNEL", "NO ACTION", "NO ACTION", Arrays.asList("channel_id"), Arrays.asList("rtsp_channel_id")));
        _foreignKeysCHANNEL_SEQUENCE.add(new TableInfo.ForeignKey("MY_CHANNEL", "NO ACTION", "NO ACTION", Arrays.asList("my_channel_id"), Arrays.asList("my_channel_id")));
        final HashSet<TableInfo.Index> _indicesCHANNEL_SEQUENCE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCHANNEL_SEQUENCE = new TableInfo("CHANNEL_SEQUENCE", _columnsCHANNEL_SEQUENCE, _foreignKeysCHANNEL_SEQUENCE, _indicesCHANNEL_SEQUENCE);
        final TableInfo _existingCHANNEL_SEQUENCE = TableInfo.read(db, "CHANNEL_SEQUENCE");
        if (!_infoCHANNEL_SEQUENCE.equals(_existingCHANNEL_SEQUENCE)) {
          return new RoomOpenHelper.ValidationResult(false, "CHANNEL_SEQUENCE(com.belnelia.db.entity.ChannelSequenceDto).\n"
                  + " Expected:\n" + _infoCHANNEL_SEQUENCE + "\n"
                  + " Found:\n" + _existingCHANNEL_SEQUENCE);
        }
        final HashMap<String, TableInfo.Column> _columnsMY_CHANNEL = new HashMap<String, TableInfo.Column>(6);
        _columnsMY_CHANNEL.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMY_CHANNEL.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMY_CHANNEL.put("layout", new TableInfo.Column("layout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMY_CHANNEL.put("total_ch_no", new TableInfo.Column("total_ch_no", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMY_CHANNEL.put("focus", new TableInfo.Column("focus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMY_CHANNEL.put("my_channel_id", new TableInfo.Column("my_channel_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMY_CHANNEL = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMY_CHANNEL = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMY_CHANNEL = new TableInfo("MY_CHANNEL", _columnsMY_CHANNEL, _foreignKeysMY_CHANNEL, _indicesMY_CHANNEL);
        final TableInfo _existingMY_CHANNEL = TableInfo.read(db, "MY_CHANNEL");
        if (!_infoMY_CHANNEL.equals(_existingMY_CHANNEL)) {
          return new RoomOpenHelper.ValidationResult(false, "MY_CHANNEL(com.belnelia.db.entity.MyChannelDto).\n"
                  + " Expected:\n" + _infoMY_CHANNEL + "\n"
                  + " Found:\n" + _existingMY_CHANNEL);
        }
        // The capacity of 25 equals the number of columns put below: 24 settings columns plus id.
        // The same count of columns appears in the CONNECTION_INFO CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCONNECTION_INFO = new HashMap<String, TableInfo.Column>(25);
        _columnsCONNECTION_INFO.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("ddns", new TableInfo.Column("ddns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("rtsp_tunneling_port", new TableInfo.Column("rtsp_tunneling_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // rtsp_id and rtsp_pwd are the only TEXT columns in this table marked not null. The file
        // must agree or validation fails, and inserts with a null for either are rejected by
        // SQLite.
        _columnsCONNECTION_INFO.put("rtsp_id", new TableInfo.Column("rtsp_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("rtsp_pwd", new TableInfo.Column("rtsp_pwd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("selected", new TableInfo.Column("selected", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("ddns_port", new TableInfo.Column("ddns_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("rtsp_port", new TableInfo.Column("rtsp_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("ddns_rtsp_port", new TableInfo.Column("ddns_rtsp_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("http_quick_port", new TableInfo.Column("http_quick_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("https_quick_port", new TableInfo.Column("https_quick_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("rtsp_quick_port", new TableInfo.Column("rtsp_quick_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("is_secure_tutk_connection", new TableInfo.Column("is_secure_tutk_connection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("is_support_dtls_onoff", new TableInfo.Column("is_support_dtls_onoff", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("is_enable_dtls", new TableInfo.Column("is_enable_dtls", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("is_support_quick_play", new TableInfo.Column("is_support_quick_play", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("p2p_id", new TableInfo.Column("p2p_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("hbird_device_id", new TableInfo.Column("hbird_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("rtsp_protocol", new TableInfo.Column("rtsp_protocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("is_overlapped", new TableInfo.Column("is_overlapped", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("is_dual_track_recording", new TableInfo.Column("is_dual_track_recording", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("playback_speed", new TableInfo.Column("playback_speed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION_INFO.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCONNECTION_INFO = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCONNECTION_INFO.add(new TableInfo.ForeignKey("DEVICE", "NO ACTION", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCONNECTION_INFO = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCONNECTION_INFO = new TableInfo("CONNECTION_INFO", _columnsCONNECTION_INFO, _foreignKeysCONNECTION_INFO, _indicesCONNECTION_INFO);
        final TableInfo _existingCONNECTION_INFO = TableInfo.read(db, "CONNECTION_INFO");
        if (!_infoCONNECTION_INFO.equals(_existingCONNECTION_INFO)) {
          return new RoomOpenHelper.ValidationResult(false, "CONNECTION_INFO(com.belnelia.db.entity.ConnectionInfoDto).\n"
                  + " Expected:\n" + _infoCONNECTION_INFO + "\n"
                  + " Found:\n" + _existingCONNECTION_INFO);
        }
        final HashMap<String, TableInfo.Column> _columnsBOOKMARK = new HashMap<String, TableInfo.Column>(13);
        _columnsBOOKMARK.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARK.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARK.put("channel_no", new TableInfo.Column("channel_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARK.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARK.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARK.put("event_start", new TableInfo.Column("event_start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARK.put("event_end", new TableInfo.Column("event_end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARK.put("overlap_id", new TableInfo.Column("overlap_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARK.put("event_type", new TableInfo.Column("event_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARK.put("validity_state", new TableInfo.Column("validity_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARK.put("validity_detail", new TableInfo.Column("validity_detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARK.put("dst", new TableInfo.Column("dst", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARK.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign key set is expected for BOOKMARK. Adding a FOREIGN KEY to its CREATE
        // statement without adding it here would make every existing file fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBOOKMARK = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBOOKMARK = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBOOKMARK = new TableInfo("BOOKMARK", _columnsBOOKMARK, _foreignKeysBOOKMARK, _indicesBOOKMARK);
        final TableInfo _existingBOOKMARK = TableInfo.read(db, "BOOKMARK");
        if (!_infoBOOKMARK.equals(_existingBOOKMARK)) {
          return new RoomOpenHelper.ValidationResult(false, "BOOKMARK(com.belnelia.db.entity.BookmarkDto).\n"
                  + " Expected:\n" + _infoBOOKMARK + "\n"
                  + " Found:\n" + _existingBOOKMARK);
        }
        final HashMap<String, TableInfo.Column> _columnsPUSH_MSG_LIST = new HashMap<String, TableInfo.Column>(10);
        _columnsPUSH_MSG_LIST.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // device_id is expected as TEXT here. If the CREATE statement or this line changed to
        // INTEGER without the other, validation would fail on every open.
        _columnsPUSH_MSG_LIST.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPUSH_MSG_LIST.put("received_at", new TableInfo.Column("received_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPUSH_MSG_LIST.put("channels_event", new TableInfo.Column("channels_event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPUSH_MSG_LIST.put("msg", new TableInfo.Column("msg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPUSH_MSG_LIST.put("alert", new TableInfo.Column("alert", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPUSH_MSG_LIST.put("sound", new TableInfo.Column("sound", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPUSH_MSG_LIST.put("event_time", new TableInfo.Column("event_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPUSH_MSG_LIST.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPUSH_MSG_LIST.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPUSH_MSG_LIST = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPUSH_MSG_LIST = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPUSH_MSG_LIST = new TableInfo("PUSH_MSG_LIST", _columnsPUSH_MSG_LIST, _foreignKeysPUSH_MSG_LIST, _indicesPUSH_MSG_LIST);
        final TableInfo _existingPUSH_MSG_LIST = TableInfo.read(db, "PUSH_MSG_LIST");
        if (!_infoPUSH_MSG_LIST.equals(_existingPUSH_MSG_LIST)) {
          return new RoomOpenHelper.ValidationResult(false, "PUSH_MSG_LIST(com.belnelia.db.entity.PushMessageDto).\n"
                  + " Expected:\n" + _infoPUSH_MSG_LIST + "\n"
                  + " Found:\n" + _existingPUSH_MSG_LIST);
        }
        // Reached only when all nine tables matched. A true result with no message lets the open
        // continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ee7d871def5e34775efea8e75bdf2a9a", "ca267e67d94a8f688f6b3a8a51765579");
    // The helper configuration carries the file name from the Room configuration and the callback
    // built above. With a null name the platform helper keeps the database in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite open helper implementation is used.
    // This method only passes it the assembled configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so any change of version has to be handled by
    // migrations supplied through the builder or by a destructive rebuild.
    return Arrays.asList();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no automatic migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the converters its implementation says it needs. Room checks these
    // against the converters given to the builder when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceDao.class, DeviceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DeviceFeatureDao.class, DeviceFeatureDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChannelSequenceDao.class, ChannelSequenceDaoImpl.getRequiredConverters());
    // Each key here is the type a getter returns and each value comes from the class that getter
    // instantiates. For example BookmarkRepository is paired with ChannelDaoImpl, matching
    // bookmarkRepository().
    _typeConvertersMap.put(BookmarkRepository.class, ChannelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MacAddressDao.class, MacAddressDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecordDao.class, MyChannelDao.getRequiredConverters());
    _typeConvertersMap.put(ProfileDao.class, ConnectionInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PushMsgDao.class, PushMsgRoomDao.getRequiredConverters());
    return _typeConvertersMap;
  }
}
