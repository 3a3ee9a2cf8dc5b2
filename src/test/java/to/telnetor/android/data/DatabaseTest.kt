/*
 * Tests the per-user databases the container opens. openFor writes a user id into the app config
 * and rebuilds the user's dependencies, so container.db then points at that user's file. tables
 * lists the table names from sqlite_master, which is used to check the full schema. The upload
 * test uses whichever database is current and reads back only its own row.
 */
package to.telnetor.android.data

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import opendelegate.AppDatabaseOpenDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.RequestStatus
import to.telnetor.android.App
import to.telnetor.android.TestHost
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.models.ProfileV1

/** The Room database the container opens for the current user ("<userId>.sqlite"). */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private val app get() = App.instance
    private val container get() = app.appHolder

    private fun openFor(userId: String) {
        val config = container.appConfigRoot.currentVersion
        // The id is written before initUserDependencies, which opens the database for the
        // configured user.
        config.edit().use { config.userId = userId }
        container.initUserDependencies()
    }

    /**
     * generateSequence stops at the first null, which comes once the cursor has no more rows.
     */
    private fun tables(): Set<String> =
        container.db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type='table'").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }

    @Test
    fun eachUserGetsTheirOwnDatabaseWithEveryTable() {
        // Before any user is set, the anonymous database already exists.
        assertTrue(app.getDatabasePath("anonymous.sqlite").exists())
        openFor("1003")
        // Every table in the schema's TABLE_COLUMNS is present.
        assertTrue(tables().containsAll(AppDatabaseOpenDelegate.TABLE_COLUMNS.keys))
        EntityMapper.saveProfileUser(container.db, ProfileV1(id = "1003", userName = "Vera Reader"))

        openFor("1002")
        assertTrue(app.getDatabasePath("1002.sqlite").exists())
        // User 1002's database has no profile, because 1003's data stays in its own file.
        assertNull(container.userDataStorage.user)
        openFor("1003")
        // Back on 1003, the saved profile is read again.
        assertEquals("Vera Reader", container.userDataStorage.user!!.name)
    }

    /**
     * Writes a file at the path Room opens for this user, with a bare Posts table and one row.
     */
    private fun oldFile(userId: String, version: Int) =
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("$userId.sqlite").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE Posts (_id INTEGER PRIMARY KEY, title TEXT)")
            it.execSQL("INSERT INTO Posts (title) VALUES ('old')")
            // Sets SQLite's user_version, which Room reads as the schema version.
            it.version = version
        }

    @Test
    fun oldDatabasesAreMigratedOrRecreatedToTheCurrentSchema() {
        oldFile("1001", 151)  // the schema steps 151 -> 174
        oldFile("1002", 100)  // older than any migration: recreated (fallbackToDestructiveMigration)
        for (userId in listOf("1001", "1002")) {
            openFor(userId)
            // Both files end at the current version.
            assertEquals(AppDatabaseOpenDelegate.VERSION, container.db.openHelper.readableDatabase.version)
            assertTrue(tables().containsAll(AppDatabaseOpenDelegate.TABLE_COLUMNS.keys))
            // The 'old' row is gone in both cases.
            assertEquals(0, container.db.postDao().count())
        }
    }

    @Test
    fun uploadFilesReadFromASelectOfSomeColumnsTakeDefaultsForTheRest() {
        val dao = container.db.uploadFileDao()
        val id = dao.insertRow(UploadFileEntity(localUrl = "/sdcard/a.jpg", title = "a.jpg"))
        // Selects only _id and localUrl, with the inserted id bound to the ?.
        val row = dao.queryRow(SimpleSQLiteQuery("select _id, localUrl from UploadFiles where _id = ?", arrayOf(id)))!!
        assertEquals("/sdcard/a.jpg", row.localUrl)
        // Columns left out of the select take defaults, here an empty title.
        assertEquals("", row.title)
        // The state falls back to NONE.
        assertEquals(RequestStatus.NONE, row.state)
    }
}
