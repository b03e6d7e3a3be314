/*
 * The companion gives the database name from DbConfig and passes the context, class and name
 * straight to Room.databaseBuilder.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Builds the Room database RoomDb asks for, under DbConfig.dbName.
 */
class RoomDbBuilder {
    companion object {
        fun getDbName(): String = DbConfig.dbName

        fun <T : RoomDatabase> databaseBuilder(
            context: Context,
            klass: Class<T>,
            name: String
        ): RoomDatabase.Builder<T> = Room.databaseBuilder(context, klass, name)
    }
}
