/*
 * A compiled statement that binds parameters and runs inserts or updates and deletes.
 */
package db.sqlite;

public interface SqlStatement extends StatementBinder {
   long executeInsert();

   int executeUpdateDelete();
}
