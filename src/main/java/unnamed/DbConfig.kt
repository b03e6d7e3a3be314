package unnamed

/**
 * Database file name shared by Room (RoomDbBuilder) and the legacy-data migration
 * (WebDbMigrater), which copies the old database into this file before Room opens it.
 */
object DbConfig {
    const val dbName = "app_database.db"
}
