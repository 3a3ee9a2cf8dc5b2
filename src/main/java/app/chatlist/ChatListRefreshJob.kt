/*
 * Resets the paging source, runs a database transaction through its repository, which must be a
 * ChatListPageRepository or the cast throws, then refreshes the source, in that order.
 */
package app.chatlist

import app.chat.ChatListPageRepository
import app.paging.MultiPagingSource
import app.tasks.SwitchRunnable

class ChatListRefreshJob(val viewModel: MultiPagingSource) {
    suspend fun run() {
        viewModel.reset()
        val repository = viewModel.repository as ChatListPageRepository
        repository.database.runInTransaction(SwitchRunnable(10, repository))
        viewModel.refresh()
    }
}
