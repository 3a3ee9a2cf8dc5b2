/*
 * Waits for any running page load, clears the cached chat list in one database transaction, then
 * invalidates the paging source so that it loads again.
 */
package contacts.ui

import app.chat.ChatListRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import app.paging.MultiPagingSource

class RefreshCoroutine(
    val presenter: MultiPagingSource,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.awaitLoadJob()
        val dataSource = presenter.interactor as ChatListRemoteDataSource
        dataSource.database.runInTransaction {
            dataSource.database.chatDao().setEqual(emptyList())
        }
        presenter.invalidate()
    }
}
