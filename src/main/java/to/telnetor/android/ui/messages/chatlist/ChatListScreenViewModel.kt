/*
 * Backs the chat list screen. Init builds two repositories, a state flow that starts in
 * LoadingState with no data source, and a paging source sorted by date in descending order. It
 * then starts ChatListStateLoader on the main dispatcher. UI events arrive through onEvent, which
 * casts them to ComponentBase and sends search changes and refresh requests to the paging source.
 */
package to.telnetor.android.ui.messages.chatlist

import androidx.lifecycle.viewModelScope
import app.chat.ChatListPageRepository
import app.chat.ChatListRemoteDataSource
import app.chatlist.ChatListScreenAction
import app.chatlist.ChatListScreenState
import app.chatlist.ChatListStateLoader
import app.chatlist.ComponentBase
import app.chatlist.RefreshRequested
import app.chatlist.SearchQueryChanged
import concurrency.AppSchedulers
import app.paging.ChatPagingSource
import dimens.EventHandler
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.blog.model.SortOrder
import app.blog.model.Sorting
import paging.LoadingState
import app.subscriptions.state.RequestParams
import app.ui.compose2.nullIfShort
import to.telnetor.android.ui.BaseViewModel

class ChatListScreenViewModel: BaseViewModel(), EventHandler<Any> {
    /**
     * Read-only view of chatsState; init assigns both names the same flow object.
     */
    val contactsState: StateFlow<ChatListScreenState>
    lateinit var dataSource: ChatPagingSource
    val chatsState: MutableStateFlow<ChatListScreenState>
    @JvmField val chatsRepository: ChatListPageRepository
    val chatRepository: ChatListRemoteDataSource


    /**
     * Any event that is not a ComponentBase throws ClassCastException here.
     */
    override fun onEvent(e: Any) = onUiEvent(e as ComponentBase)

    fun onUiEvent(event: ComponentBase) {
        when (event) {
            is SearchQueryChanged -> {
                // the refresh coroutine runs in the data source's own scope
                val source = dataSource
                val newSearch = (event.value.trim()).nullIfShort()
                val params = source.params as RequestParams
                // A search that gives the same filter as before, such as the same text with extra
                // outer spaces, leaves the params untouched and skips the reload.
                if (newSearch != params.filter) {
                    source.params = params.copy(filter = newSearch)
                    source.scope.launch(AppSchedulers.mediumPriorityDispatcher) {
                        source.invalidate()
                    }
                }
            }
            RefreshRequested -> {
                // Unlike a search change, a refresh invalidates at once on the calling thread and
                // keeps the current params and filter.
                dataSource.invalidate()
            }
        }
    }

    init {
        chatRepository = ChatListRemoteDataSource(
            telnetorApi = AppHelpers.getTelnetorApi(),
            database = AppHelpers.getAppDatabase(),
        )
        chatsRepository = ChatListPageRepository(
            telnetorApi = AppHelpers.getTelnetorApi(),
            database = AppHelpers.getAppDatabase(),
        )
        chatsState = MutableStateFlow(
            value = ChatListScreenState(
                dataSource = null,
                hasSubscriptionsOrSubscribers = false,
                subState = LoadingState,
            ),
        )
        contactsState = chatsState
        dataSource = ChatPagingSource(
            cursorFactory = ChatListScreenAction(this, 2),
            interactor = chatsRepository,
            requestParams = RequestParams(
                filter = null,
                sorting = Sorting("date", SortOrder.DESC),
            )
        )

        // This is launched as the last step of init, so the loader gets a view model whose state
        // flow and data source are already assigned.
        viewModelScope.launch(AppSchedulers.mainDispatcher) {
            ChatListStateLoader(this@ChatListScreenViewModel).load()
        }
    }
}
