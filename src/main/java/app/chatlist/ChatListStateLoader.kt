/*
 * Fills the view model's chat state on each load call, either from data already in its source or
 * by fetching a first page of ten.
 */
package app.chatlist

import paging.ErrorLoadState
import to.telnetor.android.ui.messages.chatlist.ChatListScreenViewModel
import app.blog.model.Offset

class ChatListStateLoader(
    private val viewModel: ChatListScreenViewModel,
) {
    suspend fun load() {
        val mutableStateFlow = viewModel.chatsState
        val multiDataSource = viewModel.dataSource

        // A non-empty cursor skips the repository call and marks subscriptions as present.
        if (multiDataSource.cursor.count() > 0) {
            mutableStateFlow.value = mutableStateFlow.value.copy(
                dataSource = viewModel.dataSource,
                hasSubscriptionsOrSubscribers = true
            )
            return
        }

        // Fetches 10 items from a default Offset; on success the flag follows loadCount, so 3
        // gives true and 0 gives false.
        val result = viewModel.chatRepository.fetchChatListPage(10, Offset(), null)
        result.onSuccess { page ->
            mutableStateFlow.value = mutableStateFlow.value.copy(
                dataSource = viewModel.dataSource,
                hasSubscriptionsOrSubscribers = page.offset.loadCount > 0
            )
        }
        // On failure only dataSource and subState change, so hasSubscriptionsOrSubscribers keeps
        // its previous value.
        result.exceptionOrNull()?.let {
            mutableStateFlow.value = mutableStateFlow.value.copy(
                dataSource = viewModel.dataSource,
                subState = ErrorLoadState(it)
            )
        }
    }
}
