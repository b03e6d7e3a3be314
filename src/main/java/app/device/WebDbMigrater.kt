/*
 * Moves data left behind by an older web-based build of the app into the current storage.
 * setMigrate is the entry point and runs on the IO dispatcher. It returns at once if the target
 * database file already exists. Otherwise findWebDbPath walks the app data folder for a file named
 * "1", and migrateWebDb copies that file over the target database. migrateDateTempTable then
 * rebuilds the BOOKMARK table and re-encrypts profile fields, and getLocalStorageMigrationList
 * reads settings out of a leveldb file found by searchLocalStorage. Every path through setMigrate
 * ends in onComplete.
 */
package app.device

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import com.belnelia.common.log.LOG
import com.belnelia.conf.AesCrypto
import com.belnelia.settings.AppPreferences
import com.belnelia.settings.EventType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.DbConfig
import com.belnelia.db.RoomDb

/**
 * Helper at schema version 1 over the file named DbConfig.dbName, which migrateWebDb fills with
 * the copied web database before migrateDateTempTable opens it.
 */
class WebDbMigrater(context: Context) :
    SQLiteOpenHelper(context, DbConfig.dbName, null, 1) {
    /**
     * Set by openDatabase and closed by closeDb; it must not be read before openDatabase runs.
     */
    lateinit var db: SQLiteDatabase
    /**
     * Set once findWebDbPath has reported a match; later files named "1" are then ignored, and the
     * empty "not found" signal is suppressed.
     */
    private var migrated = false
    /**
     * migrateWebDb writes the copied database here, and setMigrate treats an existing file here as
     * already migrated.
     */
    val dbDirectory = "/data/data/com.priveria.wisenetmobile.android/databases/"
    val appDataPath = "/data/data/com.priveria.wisenetmobile.android"
    /**
     * Replaced by the path found in setMigrate before migrateWebDb reads it.
     */
    var webDbSourcePath = "/data/data/com.priveria.wisenetmobile.android/databases/file__0/1"

    /**
     * Depth-first search under path for a non-hidden file named "1". Entries are sorted by path
     * name and hidden entries are skipped. isRoot is passed on only to the last subdirectory of
     * each level, so the chain of last directories is visited last. A directory on that chain with
     * no subdirectories calls onsuccess("") if nothing has matched by then, which tells the caller
     * that the search finished empty.
     */
    private fun findWebDbPath(path: String, isRoot: Boolean, onsuccess: (String) -> Unit) {
        try {
            var fileList: Array<File?>? = File(path).listFiles()
            if (fileList == null) {
                // An unreadable or missing directory lists as null; treating it as empty lets the
                // not-found check below still run.
                fileList = arrayOfNulls(0)
            }
            fileList.sort()
            val lastIndex = fileList.size - 1
            var fileLastIndex = -1
            var index = lastIndex
            // Scans from the end for the last directory in sorted order. For example, entries
            // [a(dir), b(dir), c(file)] give fileLastIndex 1, and an all-file listing leaves it at
            // -1.
            while (index > -1) {
                if (fileList[index]!!.isFile) {
                    --index
                } else {
                    fileLastIndex = index
                    break
                }
            }
            index = 0
            if (0 <= lastIndex) {
                while (true) {
                    val file = fileList[index]!!
                    if (file.isFile && !file.isHidden) {
                        LOG.e("findWebDBPath search File ", file.absolutePath)
                        // The first match wins. onsuccess runs before migrated is set, so the
                        // callback sees the state from before the match.
                        if (file.name == "1" && !migrated) {
                            LOG.e("findWebDBPath ok", file.absolutePath)
                            val dir = file.absolutePath
                            onsuccess(dir)
                            migrated = true
                            break
                        }
                    } else if (!file.isHidden) {
                        LOG.e("findWebDBPath search Folder ", file.absolutePath)
                        // Only the last subdirectory inherits isRoot, so only that branch can send
                        // the final empty signal.
                        if (index == fileLastIndex && isRoot) {
                            val dir = file.canonicalPath
                            findWebDbPath(dir, true, onsuccess)
                        } else {
                            val dir = file.canonicalPath
                            findWebDbPath(dir, false, onsuccess)
                        }
                    }
                    if (index == lastIndex) {
                        break
                    }
                    ++index
                }
            }

            // -1 here means this level has no subdirectories, so the depth-first walk ends at this
            // point.
            if (fileLastIndex == -1 && isRoot && !this.migrated) {
                LOG.e("findWebDBPath search Done")
                onsuccess("")
            }
        } catch (e: IOException) {
            // canonicalPath can throw IOException; that is reported as an empty result.
            LOG.e("findWebDBPath", e)
            onsuccess("")
        }
    }

    /**
     * onComplete runs on an IO-dispatcher thread, not on the caller's thread.
     */
    fun setMigrate(onComplete: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // An existing target database means a migration has already happened, so nothing is
            // searched or copied.
            if (File(dbDirectory + DbConfig.dbName).exists()) {
                LOG.d("setMigrate")
                onComplete()
                return@launch
            }
            findWebDbPath(appDataPath, true) { path ->
                LOG.d("findWebDBPath path", appDataPath, path);
                // An empty path means no web database was found, so there is nothing to migrate.
                if (path == "") {
                    onComplete()
                } else {
                    this@WebDbMigrater.webDbSourcePath = path
                    migrateWebDb(
                        {
                            // Bookmark and profile migration runs before the local-storage
                            // settings pass, and onComplete waits for both.
                            CoroutineScope(Dispatchers.IO).launch {
                                migrateDateTempTable();
                                // The callback passed here does nothing; only the settings written
                                // to AppPreferences matter.
                                getLocalStorageMigrationList() {
                                };
                                onComplete()
                            }
                        },
                        {
                            onComplete();
                        }
                    )
                }
            }

        }
    }

    /**
     * Rewrites a "EEE MMM dd yyyy HH:mm:ss" string as "yyyy-MM-dd HH:mm:ss". Both formats use the
     * default time zone, so the clock time is unchanged. parse(String) ignores text after the
     * matched part, and it throws ParseException on a mismatch, which the caller catches.
     */
    private fun formatDate(dateString: String): String {
        val utcFormat = SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH)
        val desiredFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = utcFormat.parse(dateString)
        return desiredFormat.format(date ?: Date())
    }

    /**
     * For each leveldb file path that searchLocalStorage reports, reads the whole file as UTF-8
     * text and copies known keys into AppPreferences. Each flag takes the five characters after
     * the key's last occurrence: if they contain an "f" the flag is false, otherwise true. A
     * missing key sets a fixed default.
     */
    private suspend fun getLocalStorageMigrationList(callback: MutableList<String>?.() -> Unit) {
        searchLocalStorage(appDataPath, true, { s ->
            var bInputStream: FileInputStream? = null
            try {
                // The empty path marks the end of the search or an empty leveldb folder, so there
                // is no file to read.
                if (s == "") {
                    return@searchLocalStorage
                }
                bInputStream = FileInputStream(File(s))
                val size: Int = bInputStream.available()
                val buffer = ByteArray(size)
                bInputStream.read(buffer)
                bInputStream.close()
                val text = String(buffer, Charsets.UTF_8)
                LOG.d("LocalStorage ", text);

                // The last occurrence of a key holds its most recent value
                if (text.contains("Push_Devices")) {
                    val tmpStart = text.lastIndexOf("Push_Devices")
                    val str: String = text.substring(tmpStart);
                    // Takes the text up to the first "]" after the key, then what follows the last
                    // "[", with quotes removed. For example, Push_Devices":["a","b"] gives the
                    // list a, b. Without a closing bracket, substring throws and the catch skips
                    // every later key in that file.
                    val pushList = text.substring(tmpStart, str.indexOf("]") + tmpStart);
                    val list = pushList.substring(pushList.lastIndexOf("[") + 1)
                        .replace("\"", "", true)
                        .split(",");
                    // Each uid is looked up separately, and only uids for which
                    // DbManager.connectionInfoGetWithUid returns a record add that record's
                    // deviceId as a push device.
                    GlobalScope.launch {
                        list.forEach {
                            val dto = DbManager.connectionInfoGetWithUid(it)
                            dto?.let {
                                AppPreferences.addPushDevice(it.deviceId)
                            }
                        }

                    }
                }

                // 17 is the length of "IS_RTSP_OVER_HTTP", so the window is the five characters
                // right after the key. The default when the key is absent is true.
                if (text.contains("IS_RTSP_OVER_HTTP")) {
                    val rtspHttp = text.substring(
                        text.lastIndexOf("IS_RTSP_OVER_HTTP") + 17,
                        text.lastIndexOf("IS_RTSP_OVER_HTTP") + 17 + 5
                    );
                    if (rtspHttp.lowercase().contains("f")) {
                        AppPreferences.setIsRtspOverHttp(false);
                    } else {
                        AppPreferences.setIsRtspOverHttp(true);
                    }
                } else {
                    AppPreferences.setIsRtspOverHttp(true);
                }

                // 32 is the length of the key, and the default is false.
                if (text.contains("B2B_Application_Video_Resolution")) {
                    val b2bres = text.substring(
                        text.lastIndexOf("B2B_Application_Video_Resolution") + 32,
                        text.lastIndexOf("B2B_Application_Video_Resolution") + 32 + 5
                    );
                    if (b2bres.lowercase().contains("f")) {
                        AppPreferences.setB2bVideoResolution(false);
                    } else {
                        AppPreferences.setB2bVideoResolution(true);
                    }
                } else {
                    AppPreferences.setB2bVideoResolution(false);
                }

                // 27 is the length of the key, and the default is true.
                if (text.contains("B2B_Application_Video_Frame")) {
                    val b2bFrame = text.substring(
                        text.lastIndexOf("B2B_Application_Video_Frame") + 27,
                        text.lastIndexOf("B2B_Application_Video_Frame") + 27 + 5
                    );
                    if (b2bFrame.lowercase().contains("f")) {
                        AppPreferences.setB2bVideoFrame(false);
                    } else {
                        AppPreferences.setB2bVideoFrame(true);
                    }
                } else {
                    AppPreferences.setB2bVideoFrame(true);
                }
                // 25 is the length of the key, and the default is true.
                if (text.contains("B2B_Application_Event_Use")) {
                    val b2bEventUse = text.substring(
                        text.lastIndexOf("B2B_Application_Event_Use") + 25,
                        text.lastIndexOf("B2B_Application_Event_Use") + 25 + 5
                    );
                    if (b2bEventUse.lowercase().contains("f")) {
                        AppPreferences.setB2bEventUse(false);
                    } else {
                        AppPreferences.setB2bEventUse(true);
                    }
                } else {
                    AppPreferences.setB2bEventUse(true);
                }
                // 28 is the length of the key, and the default is false.
                if (text.contains("B2B_Application_Password_Use")) {
                    val b2bPasswordUse = text.substring(
                        text.lastIndexOf("B2B_Application_Password_Use") + 28,
                        text.lastIndexOf("B2B_Application_Password_Use") + 28 + 5
                    );
                    if (b2bPasswordUse.lowercase().contains("f")) {
                        AppPreferences.setB2bPasswordUse(false);
                    } else {
                        AppPreferences.setB2bPasswordUse(true);
                    }
                } else {
                    AppPreferences.setB2bPasswordUse(false);
                }
                // Reached only when every step above succeeded for this file.
                AppPreferences.setLocalStorageMigrated(true);
            } catch (e: Exception) {
                // Any failure, including a short window past the end of the text, stops this file
                // without marking local storage as migrated.
                bInputStream?.close();
                callback(null);
                return@searchLocalStorage;
            }
            callback(null);
        });
        // Runs once after the whole search returns, in addition to the calls made for each file.
        callback(null);
        return;

    }

    /**
     * Rebuilds BOOKMARK through the BOOKMARK_COPY staging table. The first pass copies rows,
     * setting every event_type to the first MULTI_EVENT keyword. BOOKMARK is then recreated with
     * device_id and channel_no in place of channel_id, and with the dates as text. Cursor indexes
     * follow the column order of SELECT *.
     */
    private suspend fun migrateDateTempTable() {
        openDatabase()
        db.execSQL("CREATE TABLE IF NOT EXISTS BOOKMARK_COPY (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, comment TEXT,channel_id INTEGER NOT NULL, thumbnail_path TEXT,time DATE NOT NULL, event_start DATE NOT NULL, event_end DATE NOT NULL, overlap_id INTEGER, event_type TEXT NOT NULL,validity_state INTEGER,validity_detail TEXT,dst INTEGER) ")
        var cursor: Cursor = db.rawQuery("SELECT * FROM BOOKMARK", null)
        try {
            while (cursor.moveToNext()) {
                val values: ContentValues = ContentValues()
                values.put("comment", cursor.getString(1))
                values.put("channel_id", cursor.getInt(2))
                values.put("thumbnail_path", cursor.getString(3))
                values.put("time", cursor.getString(4))
                values.put("event_start", cursor.getString(5))
                values.put("event_end", cursor.getString(6))
                values.put("overlap_id", cursor.getInt(7))
                // Index 8 of the old row is not read; every bookmark gets the same event type.
                values.put("event_type", EventType.MULTI_EVENT.keywords[0])
                values.put("validity_state", cursor.getInt(9))
                values.put("validity_detail", cursor.getString(10))
                values.put("dst", cursor.getInt(11))

                db.insert("BOOKMARK_COPY", null, values)
            }
            cursor.close()
            // Dropping before recreating is needed because CREATE TABLE IF NOT EXISTS would
            // otherwise keep the old schema.
            db.execSQL("DROP TABLE IF EXISTS BOOKMARK")
            db.execSQL("CREATE TABLE IF NOT EXISTS BOOKMARK (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, comment TEXT,device_id INTEGER NOT NULL, channel_no TEXT NOT NULL, thumbnail_path TEXT,time TEXT NOT NULL, event_start TEXT NOT NULL, event_end TEXT NOT NULL, overlap_id INTEGER, event_type TEXT NOT NULL,validity_state INTEGER,validity_detail TEXT,dst INTEGER)")
            // The inner join drops bookmarks whose channel_id matches no CHANNEL.rtsp_channel_id.
            // Because BOOKMARK_COPY has twelve columns (0 to 11), the CHANNEL columns start at
            // index 12.
            cursor = db.rawQuery("SELECT * FROM BOOKMARK_COPY bm INNER JOIN CHANNEL ch ON bm.channel_id = ch.rtsp_channel_id", null)
            while (cursor.moveToNext()) {
                val values: ContentValues = ContentValues()
                values.put("comment", cursor.getString(1))
                values.put("thumbnail_path", cursor.getString(3))
                // A time string not in the "EEE MMM dd yyyy HH:mm:ss" form throws here, and that
                // bookmark is skipped.
                try {
                    values.put("time", formatDate(cursor.getString(4)))
                    values.put("event_start", formatDate(cursor.getString(5)))
                    values.put("event_end", formatDate(cursor.getString(6)))
                } catch (e: ParseException) {
                    LOG.e(e)
                    continue
                }
                values.put("overlap_id", cursor.getInt(7))
                values.put("event_type", cursor.getString(8))
                values.put("validity_state", cursor.getInt(9))
                values.put("validity_detail", cursor.getString(10))
                values.put("dst", cursor.getInt(11))
                // Indexes 16 and 17 are the fifth and sixth CHANNEL columns in the joined row.
                values.put("channel_no", cursor.getInt(16))
                values.put("device_id", cursor.getInt(17))
                db.insert("BOOKMARK", null, values)
            }
            cursor.close()
        } catch (e: Exception) {
            LOG.e(e)
            cursor.close()
        }
        // The staging table is dropped whether or not the copy above succeeded.
        db.execSQL("DROP TABLE IF EXISTS BOOKMARK_COPY")

        // Each profile's ddns, ip, uid, rtspId and rtspPwd are decrypted with decryptStatic,
        // encrypted again with encrypt, and saved through the Room DAO.
        val allConnectionInfo = RoomDb.getInstance().profileDao().getAll()
        allConnectionInfo.forEach {
            it.ddns = AesCrypto.INSTANCE.encrypt(AesCrypto.INSTANCE.decryptStatic(it.ddns))
            it.ip = AesCrypto.INSTANCE.encrypt(AesCrypto.INSTANCE.decryptStatic(it.ip))
            it.uid = AesCrypto.INSTANCE.encrypt(AesCrypto.INSTANCE.decryptStatic(it.uid))
            it.rtspId = AesCrypto.INSTANCE.encrypt(AesCrypto.INSTANCE.decryptStatic(it.rtspId))
            it.rtspPwd = AesCrypto.INSTANCE.encrypt(AesCrypto.INSTANCE.decryptStatic(it.rtspPwd))
            RoomDb.getInstance().profileDao().update(it)
        }
        // Closes only the helper's handle; the Room database is separate.
        closeDb()
    }

    /**
     * Falls back to a read-only handle if a writable one cannot be opened.
     */
    private fun openDatabase() {
        db = try {
            writableDatabase
        } catch (e: SQLiteException) {
            readableDatabase
        }
    }

    private fun closeDb() {
        db.close()
    }

    /**
     * Depth-first search under source for directories named "leveldb" (any case); ordinary files
     * are never reported. For each leveldb directory found, it reports the largest file in it and
     * stops scanning that level. It reports "" at the end of the last-directory chain, when isRoot
     * is set, or on IOException. onSuccess can therefore run several times.
     */
    fun searchLocalStorage(source: String, isRoot: Boolean, onSuccess: (String) -> Unit) {
        try {
            var fileList: Array<File?>? = File(source).listFiles()
            if (fileList == null) {
                fileList = arrayOfNulls(0)
            }
            fileList.sort()
            val lastIndex = fileList.size - 1
            var fileLastIndex = -1
            var index = lastIndex
            while (index > -1) {
                if (fileList[index]!!.isFile) {
                    --index
                } else {
                    fileLastIndex = index
                    break
                }
            }
            index = 0
            if (0 <= lastIndex) {
                while (true) {
                    val file = fileList[index]!!
                    // Only directories are examined; files at this level are passed over.
                    if (!file.isFile) {
                        if (file.name.equals("leveldb", true)) {
                            var leveldbList: Array<File?>? = null;
                            if (file.exists()) {
                                leveldbList = file.listFiles();
                            }
                            if (leveldbList == null) {
                                leveldbList = arrayOfNulls(0)
                            }
                            // Pick the largest file in the leveldb folder
                            var dir = leveldbList.getOrNull(0)?.absolutePath ?: ""
                            var fileSize = leveldbList.getOrNull(0)?.length() ?: 0L

                            // The comparison is strict, so ties keep the earlier file. Sizes [10,
                            // 40, 40] pick the second entry. An empty folder reports "".
                            for (leveldbFile in leveldbList) {
                                if (fileSize < leveldbFile!!.length()) {
                                    fileSize = leveldbFile.length();
                                    dir = leveldbFile.absolutePath;
                                }
                            }
                            onSuccess(dir);
                            break;

                        } else {
                            // As in findWebDbPath, only the last subdirectory carries isRoot, so
                            // the final "" comes after all other branches.
                            if (index == fileLastIndex && isRoot) {
                                var dir: String? = null

                                dir = file.canonicalPath

                                searchLocalStorage(dir, true, onSuccess);
                            } else {
                                var dir: String? = null

                                dir = file.canonicalPath

                                searchLocalStorage(dir, false, onSuccess);
                            }
                        }
                    }
                    if (index == lastIndex) {
                        break
                    }
                    ++index
                }
            }
            if (fileLastIndex == -1 && isRoot) {
                LOG.e("search Done")
                onSuccess("");
            }
        } catch (e: IOException) {
            onSuccess("");
        }
    }


    /**
     * Left empty, so opening the copied file creates no tables; the schema comes from the copied
     * web database.
     */
    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Copies the file at webDbSourcePath to the target database path in one read and one write.
     * onError runs when the source is missing, when the target already exists, or when any step
     * throws.
     */
    fun migrateWebDb(onSuccess: () -> Unit, onError: () -> Unit) {
        val dbDir = File(dbDirectory)
        var sourceDB = File(webDbSourcePath)
        val sourceExist = sourceDB.exists()
        // There is no source file, so there is nothing to copy.
        if (sourceExist.not()) {
            onError();
            return
        }
        // An existing target is never overwritten; the directory is created only when it is
        // missing.
        if (dbDir.exists()) {
            sourceDB = File(dbDirectory + DbConfig.dbName)
            if (sourceDB.exists()) {
                onError();
                return
            }
        } else {
            dbDir.mkdirs();
        }
        var dis: FileInputStream? = null
        var fos: FileOutputStream? = null
        val copyFile = File(dbDirectory + DbConfig.dbName)
        try {
            dis = FileInputStream(File(webDbSourcePath))
            val filesize = dis.available()
            // A missing target has length 0, so a new file passes this check.
            if (copyFile.length() <= 0) {
                val fileData = ByteArray(filesize)
                dis.read(fileData)
                dis.close()
                copyFile.createNewFile()
                fos = FileOutputStream(copyFile)
                fos.write(fileData)
                fos.close()
                onSuccess();
            } else {
                Exception()
            }
        } catch (e: Exception) {
            onError();
        } finally {
            // The streams are closed again on every path; closing an already closed file stream
            // does nothing.
            dis?.close()
            fos?.close()
        }
    }
}
