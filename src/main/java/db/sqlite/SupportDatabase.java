/*
 * A database abstraction covering transactions, status checks, statement compilation, raw SQL
 * execution and cursor queries, with optional cancellation. It is Closeable so callers can release
 * it when done. query takes a SupportSQLiteQuery such as SimpleSqlQuery, while execSQL takes SQL
 * with a positional argument array.
 */
package db.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {
   void beginTransaction();

   void beginTransactionNonExclusive();

   void endTransaction();

   void setTransactionSuccessful();

   boolean inTransaction();

   boolean isOpen();

   boolean isWriteAheadLoggingEnabled();

   String getPath();

   List<Pair<String, String>> getAttachedDatabases();

   SqlStatement compileStatement(String sql);

   void execute(String sql);

   Cursor query(SupportSQLiteQuery query);

   Cursor queryWithSignal(SupportSQLiteQuery query, CancellationSignal signal);

   void execSQL(String sql, Object[] bindArgs);

   Cursor rawQuery(String sql);
}
