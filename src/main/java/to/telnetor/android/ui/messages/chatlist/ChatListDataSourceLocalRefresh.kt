/*
 * Cancels and awaits any running load, queues a task on the interactor, then invalidates the
 * source.
 */
package to.telnetor.android.ui.messages.chatlist

import kotlinx.coroutines.cancelAndJoin

internal suspend fun ChatListDataSource.localRefresh() {
    loadingJob?.cancelAndJoin()
    messagesInteractor.taskQueue.post(games.my.mrgs.support.internal.b_2(16, messagesInteractor))
    invalidate()
}
