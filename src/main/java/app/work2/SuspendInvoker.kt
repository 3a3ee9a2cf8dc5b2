/*
 * Runs one suspend call, chosen by caseId, on an untyped receiver. It casts the receiver to the
 * type that case needs and returns the call's value, or Unit for cases 2 and 3. A receiver of the
 * wrong type throws ClassCastException at the cast.
 */
package app.work2

import app.callbacks3.SecondEvent
import app.callbacks3.SuspendTaskRunner
import app.chat.actions.AppUpdateManager
import app.core.DragState
import app.notifications.NotificationsRepository
import kotlinx.coroutines.suspendCancellableCoroutine
import to.telnetor.android.domain.interactors.BlogSuspendTask
import to.telnetor.android.domain.interactors.FetchUnauthorizedApiCoroutine
import to.telnetor.android.domain.interactors.WebSocketStreamInteractor
import to.telnetor.android.domain.work.auth.SendPostUnitPositionWork
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class SuspendInvoker(
    private val receiver: Any?,
    private val caseId: Int,
) {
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
                // The flag is raised and the continuation is stored before this coroutine
                // suspends, and cancelling the coroutine also ends the wait.
                dragState.resetContinuation = continuation
            }
            Unit
        }
        5 -> (receiver as WorkTask).invoke()
        6 -> (receiver as SecondEvent).invoke()
        7 -> (receiver as NotificationsRepository).api.getStandaloneNotifications()
        8 -> (receiver as SuspendTaskRunner).invoke()
        9 -> (receiver as FetchUnauthorizedApiCoroutine).invoke()
        // No case 4 exists, so 4, negative ids and ids above 10 all take the else branch's stream
        // feed call.
        10 -> (receiver as BlogSuspendTask).invoke()
        else -> (receiver as WebSocketStreamInteractor).telnetorApi.getVideoStreamFeed(5, null, true)
    }
}
