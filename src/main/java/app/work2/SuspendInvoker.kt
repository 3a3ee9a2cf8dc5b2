package app.work2

import app.callbacks3.SecondEvent
import app.callbacks3.SuspendTaskRunner
import app.chat.actions.AppUpdateManager
import app.core.DragState
import app.notifications.NotificationsRepository
import app.prefs.LegacyPrefsMigration
import app.prefs.SharedPrefsFiles
import kotlinx.coroutines.suspendCancellableCoroutine
import to.telnetor.android.domain.interactors.BlogSuspendTask
import to.telnetor.android.domain.interactors.FetchUnauthorizedApiCoroutine
import to.telnetor.android.domain.interactors.WebSocketStreamInteractor
import to.telnetor.android.domain.work.auth.SendPostUnitPositionWork
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import java.io.IOException

/**
 * Runs one suspend call on receiver, chosen by caseId; a receiver of the wrong type for its case
 * fails with ClassCastException.
 */
class SuspendInvoker(
    private val receiver: Any?,
    private val caseId: Int,
) {
    /**
     * Any caseId outside 0 to 10 falls through to the last branch.
     */
    suspend fun invoke(): Any? = when (caseId) {
        0 -> (receiver as AppUpdateManager).checkForUpdate()
        1 -> (receiver as SendPostUnitPositionWork).postUnitPositionInteractor.sendAllPositions()
        2 -> {
            (receiver as PostScreenViewModel).restoredPostDataInternal().getOrThrow()
            Unit
        }
        3 -> {
            val dragState = receiver as DragState
            // Suspends until the stored continuation is resumed elsewhere.
            suspendCancellableCoroutine<Unit> { continuation ->
                dragState.resetPending.value = true
                // Cancelling the caller also ends this suspension, with a CancellationException.
                dragState.resetContinuation = continuation
            }
            Unit
        }
        4 -> {
            // Removes the migrated keys and deletes the preferences file once it is empty.
            val migration = receiver as LegacyPrefsMigration
            val editor = migration.sharedPrefs.edit()
            val keySet = migration.keySet
            // A null keySet means every key in the file is removed.
            if (keySet == null) {
                editor.clear()
            } else {
                for (key in keySet) {
                    editor.remove(key)
                }
            }
            // commit writes synchronously; on failure the file is not deleted and keySet is left
            // unchanged.
            if (!editor.commit()) {
                throw IOException("Unable to delete migrated keys from SharedPreferences.")
            }
            if (migration.sharedPrefs.all.isEmpty()) {
                val context = migration.context
                // The file is deleted only when both context and name are set.
                if (context != null) {
                    val name = migration.name
                    if (name != null) {
                        SharedPrefsFiles.delete(context, name)
                    }
                }
            }
            keySet?.clear()
            Unit
        }
        5 -> (receiver as WorkTask).invoke()
        6 -> (receiver as SecondEvent).invoke()
        7 -> (receiver as NotificationsRepository).api.fetchNotifications()
        8 -> (receiver as SuspendTaskRunner).invoke()
        9 -> (receiver as FetchUnauthorizedApiCoroutine).invoke()
        10 -> (receiver as BlogSuspendTask).invoke()
        else -> (receiver as WebSocketStreamInteractor).telnetorApi.getVideoStreamFeed(5, null, true)
    }
}
