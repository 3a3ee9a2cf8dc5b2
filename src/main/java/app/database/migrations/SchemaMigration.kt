package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import opendelegate.AppDatabaseOpenDelegate

/**
 * Steps 151 -> 174. The tree keeps no SQL of these steps, so each step rebuilds the schema of
 * version 174 from AppDatabaseOpenDelegate: every table of the old file is dropped (its rows
 * are lost, as with fallbackToDestructiveMigration) and all tables are created again. `step` is
 * the index of the step in the chain (0 for 151 -> 152).
 */
class SchemaMigration(
  startVersion: Int,
  endVersion: Int,
  val step: Int
): Migration(startVersion, endVersion) {

  override fun migrate(db: SupportSQLiteDatabase) {
    val tables = ArrayList<String>()
    db.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
      while (c.moveToNext()) {
        val name = c.getString(0)
        if (name != "android_metadata" && name != "room_master_table" && !name.startsWith("sqlite_")) {
          tables.add(name)
        }
      }
    }
    for (table in tables) {
      db.execSQL("DROP TABLE IF EXISTS `$table`")
    }
    for (sql in AppDatabaseOpenDelegate.CREATE_STATEMENTS) {
      db.execSQL(sql)
    }
  }
}
