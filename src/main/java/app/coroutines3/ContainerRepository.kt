package app.coroutines3

import app.coroutines.DispatcherProvider
import app.coroutines.runCatchingWith
import api.ApiService as TelnetorApi
import app.resources2.d_2
import to.telnetor.android.data.db.AppDatabase

class ContainerRepository(
    private val api: TelnetorApi,
    val db: AppDatabase,
) {
    /**
     * Network and database failures both come back as a failed Result; mapCatching also catches
     * exceptions thrown by the database step.
     */
    suspend fun loadContainers(): Result<Unit> =
        runCatchingWith(DispatcherProvider.io) {
            // Request locale follows the first locale of the device's current locale list
            val locale = if (d_2.a.g().a[0].a.language == "ru") "ru_RU" else "en_US"
            api.getSuccessStories(locale)
        }.mapCatching { response ->
            val items = response.data
            // Clear and insert share one transaction, so readers never see an empty table, and a
            // failed insert rolls back the clear.
            db.runInTransaction {
                db.containerDao().clear()
                db.containerDao().insertAll(items)
            }
        }
}
