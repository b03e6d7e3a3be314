/*
 * Binds positional parameters to a statement by type, and the statement can be closed when no
 * longer needed.
 */
package db.sqlite;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
   void bindNull(int index);

   void bindLong(int index, long value);

   void bindDouble(int index, double value);

   void bindString(int index, String value);

   void bindBlob(int index, byte[] value);
}
