package app.coroutines3

import androidx.core.os.LocaleListCompat
import androidx.sqlite.db.SimpleSQLiteQuery
import app.cache.entities.AuthorEntity
import app.dispatch6.DispatchTask
import app.network.call.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.ApiService
import to.telnetor.android.data.db.AppDatabase

class ContainerRepository(
    private val api: ApiService,
    database: AppDatabase,
) {
    val db: AppDatabase = database

    /**
     * Network and database failures both come back as a failed Result; mapCatching also catches
     * exceptions thrown by the database step.
     */
    suspend fun loadContainers(): Result<Unit> =
        withContext(Dispatchers.IO) {
            // Request locale follows the first locale of the device's current locale list
            val locale = if (LocaleListCompat.getDefault()[0]?.language == "ru") "ru_RU" else "en_US"
            safeApiCall { api.getSuccessStories(locale) }.mapCatching { response ->
                // The stored popular authors are cleared, then each one is upserted by its blog
                // url (DispatchTask kind 21).
                DispatchTask(this@ContainerRepository, 21, response.data).run()
            }
        }

    /**
     * The stored popular authors written by loadContainers, in the order they were stored. A
     * plain blocking read (the feed's empty state reads it inside a Room flow, off the main thread).
     */
    fun getAuthors(): List<AuthorEntity> =
        db.authorDao().queryRows(SimpleSQLiteQuery("SELECT * FROM Authors ORDER BY _id"))
}
