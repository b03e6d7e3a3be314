/*
 * Wraps a SQL string and an optional positional argument array as a SupportSQLiteQuery. bindTo
 * binds each argument by its runtime type through bindAll and bindArgument.
 */
package db.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class SimpleSqlQuery implements SupportSQLiteQuery {
   private final String sql;
   private final Object[] bindArgs;

   /**
    * With no arguments, nothing is bound and getArgCount returns 0.
    */
   public SimpleSqlQuery(String sql) {
      this(sql, null);
   }

   public SimpleSqlQuery(String sql, Object[] bindArgs) {
      this.sql = sql;
      this.bindArgs = bindArgs;
   }

   /**
    * Float is widened to double, and Integer, Short and Byte are widened to long. Boolean becomes
    * 1 or 0 and String is bound as text. Any other type throws IllegalArgumentException naming the
    * value and its index.
    */
   private static void bindArgument(SupportSQLiteProgram statement, int index, Object arg) {
      if (arg == null) {
         statement.bindNull(index);
      } else if (arg instanceof byte[]) {
         statement.bindBlob(index, (byte[]) arg);
      } else if (arg instanceof Float) {
         statement.bindDouble(index, (double)((Float)arg).floatValue());
      } else if (arg instanceof Double) {
         statement.bindDouble(index, (Double)arg);
      } else if (arg instanceof Long) {
         statement.bindLong(index, (Long)arg);
      } else if (arg instanceof Integer) {
         statement.bindLong(index, (long)(Integer)arg);
      } else if (arg instanceof Short) {
         statement.bindLong(index, (long)((Short)arg).shortValue());
      } else if (arg instanceof Byte) {
         statement.bindLong(index, (long)((Byte)arg).byteValue());
      } else if (!(arg instanceof String)) {
         if (arg instanceof Boolean) {
            statement.bindLong(index, (long)(((Boolean)arg).booleanValue() ? 1 : 0));
         } else {
            throw new IllegalArgumentException(
                    "Cannot bind " + arg + " at index " + index +
                            " Supported types: null" +
                            ", byte[], float" +
                            ", double, long" +
                            ", int, short" +
                            ", byte, string");
         }
      } else {
         statement.bindString(index, (String)arg);
      }
   }

   /**
    * A null array binds nothing. Example: {"a", 5, null} binds text "a" at 1, long 5 at 2 and null
    * at 3.
    */
   public static void bindAll(SupportSQLiteProgram statement, Object[] bindArgs) {
      if (bindArgs != null) {
         int length = bindArgs.length;

         for(int i = 0; i < length; ++i) {
            Object arg = bindArgs[i];
            // Statement parameter indices start at 1
            int index = i + 1;
            bindArgument(statement, index, arg);
         }

      }
   }

   @Override
   public void bindTo(SupportSQLiteProgram statement) {
      bindAll(statement, this.bindArgs);
   }

   @Override
   public String getSql() {
      return this.sql;
   }

   @Override
   public int getArgCount() {
      // Counts null entries too, since they are bound as SQL null.
      return this.bindArgs == null ? 0 : this.bindArgs.length;
   }
}
