/*
 * Runs a PostUnitRunnable for one video unit server id inside a transaction on the interactor's
 * database. It is a suspend lambda and ignores the CoroutineScope it receives.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope
import tasks.PostUnitRunnable

internal class AddPendingRecentlyWatchedAction(
    private val interactor: VideoInteractor,
    private val videoUnitServerId: String
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // 19 selects which task the shared runnable performs
        interactor.database.runInTransaction(
            PostUnitRunnable(interactor, 19, videoUnitServerId)
        )
    }
}
