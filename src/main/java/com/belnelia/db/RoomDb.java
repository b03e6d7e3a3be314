/*
 * Keeps one RoomDb for the whole process. Each of the three static accessors calls
 * Companion.getDatabase. It reads the volatile instance field and, only when that is null, builds
 * the database under the shared lock object and publishes it through setInstance. Callers then get
 * their DAOs from the returned RoomDb.
 */
package com.belnelia.db;

import androidx.room.RoomDatabase;

import com.belnelia.WMApplication;

import app.channel.BookmarkDao;
import app.channel.BookmarkRepository;
import app.channel.ChannelSequenceDao;
import app.channel.DeviceDao;
import app.channel.DeviceFeatureDao;
import app.channel.MacAddressDao;
import app.channel.ProfileDao;
import app.channel.PushMsgDao;
import app.channel.RecordDao;

import unnamed.RoomDbBuilder;

public abstract class RoomDb extends RoomDatabase {

    public static final Companion companion = new Companion();
    /**
     * volatile lets threads that read this outside the lock in getDatabase see a fully built
     * database.
     */
    private static volatile RoomDb instance;
    private static final Object lock = new Object();

    // Builds the database on first use, so callers never see null.
    public static final RoomDb getInstance() {
        return companion.getDatabase();
    }

    public static final RoomDb getDatabase() {
        return companion.getDatabase();
    }

    public static final RoomDb database() {
        return companion.getDatabase();
    }

    public static final Object getLock() {
        return lock;
    }

    /**
     * Writes the field without taking the lock, so after a call every accessor returns the
     * database passed here.
     */
    public static final void setInstance(RoomDb db) {
        RoomDb.instance = db;
    }

    public abstract BookmarkDao bookmarkDao();

    public abstract BookmarkRepository bookmarkRepository();

    public abstract ChannelSequenceDao channelSequenceDao();

    public abstract DeviceDao deviceDao();

    public abstract DeviceFeatureDao deviceFeatureDao();

    public abstract MacAddressDao macAddressDao();

    public abstract ProfileDao profileDao();

    public abstract PushMsgDao pushMessageDao();

    public abstract RecordDao recordDao();

    public static final class Companion {
        private Companion() {
        }

        private final RoomDb buildDatabase() {
            RoomDbBuilder.Companion builder = RoomDbBuilder.Companion;
            // With fallbackToDestructiveMigration, a schema version change that has no migration
            // rebuilds the database and drops its stored rows instead of failing the build.
            RoomDatabase database = builder.databaseBuilder(WMApplication.Companion.getAppContext(), RoomDb.class, builder.getDbName())
                    .fallbackToDestructiveMigration().build();
            return (RoomDb) database;
        }

        // Double-checked locking: the database is built once and shared.
        public final RoomDb getDatabase() {
            RoomDb db = RoomDb.instance;
            if (db == null) {
                synchronized (RoomDb.getLock()) {
                    // Read again inside the lock, because another thread may have built and stored
                    // the database while this one was waiting.
                    db = RoomDb.instance;
                    if (db == null) {
                        db = RoomDb.companion.buildDatabase();
                        RoomDb.setInstance(db);
                    }
                }
            }
            return db;
        }
    }
}
