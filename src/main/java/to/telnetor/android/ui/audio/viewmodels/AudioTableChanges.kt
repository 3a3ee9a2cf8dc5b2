package to.telnetor.android.ui.audio.viewmodels

import androidx.room.InvalidationTracker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import to.telnetor.android.data.db.AppDatabase

/**
 * One signal at the start and one each time the audio or download tables change (conflated), for
 * the audio lists to read their rows again.
 */
internal fun audioTableChanges(db: AppDatabase): Flow<Unit> = callbackFlow {
    val observer = object : InvalidationTracker.Observer(arrayOf("AudioFiles", "DownloadFiles")) {
        override fun onInvalidated(tables: Set<String>) {
            trySend(Unit)
        }
    }
    db.invalidationTracker.addObserver(observer)
    trySend(Unit)
    awaitClose { db.invalidationTracker.removeObserver(observer) }
}.conflate()
