/*
 * Keeps the stored media accesses available as a state flow and refreshes them from the server.
 * checkAccess reads the pending access rows, sends them through api.checkMediaAccess wrapped in
 * httpRead, and writes the returned accesses back to the database in one transaction.
 */
package to.telnetor.android.domain.interactors

import android.util.Log
import androidx.room.CoroutinesRoom
import api.ApiService
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.extensions.httpRead

class FilesInteractor(private val database: AppDatabase, private val api: ApiService) {

    // Re-queried by Room whenever the accesses table changes
    val accesses = CoroutinesRoom
        .createFlow(
            database,
            false,
            arrayOf(database.accessesMeta.tableName),
            Callable { database.accessesMeta.getAll() }
        )
        .stateIn(CoroutineScope(Dispatchers.Default), SharingStarted.Lazily, emptyList())

    suspend fun checkAccess() = withContext(Dispatchers.IO) {
        val request = database.accessDao.getAll()
        if (Diagnostics.enabled) Log.println(Log.DEBUG, "FilesInteractor", "Request access $request")
        // With no stored rows, no request is made and the call returns without touching the
        // database.
        if (request.isNotEmpty()) {
            val result = httpRead { api.checkMediaAccess(request) }
            result.exceptionOrNull()?.let { e ->
                if (Diagnostics.enabled) Log.println(Log.DEBUG, "FilesInteractor", "Request access fail $e")
            }
            // The failure is rethrown after logging, so callers of checkAccess get the exception
            // and no accesses are written.
            val response = result.getOrThrow()
            if (Diagnostics.enabled) Log.println(Log.DEBUG, "FilesInteractor", "Request access success $response")
            database.runInTransaction {
                database.accessDao.updateAccesses(response.accesses)
            }
        }
    }

}
