/*
 * Backs the contacts screen. The state holds a sort dialog with two name sortings, and a paging
 * source over ChatListRemoteDataSource is built from the sorting selected at start. A search
 * change updates the source's filter and reloads it in the source's own scope. A sort change
 * updates the dialog state and the source's sorting inside one cancellable job, so only the latest
 * sort choice finishes.
 */
package to.telnetor.android.ui.messages.contacts

import androidx.lifecycle.viewModelScope
import app.chat.ChatListRemoteDataSource
import app.ui.common2.ResourceString
import concurrency.AppSchedulers
import contacts.ui.ContactsEvent
import contacts.ui.ContactsScreenState
import contacts.ui.SearchQueryChanged
import contacts.ui.SortingChanged
import app.paging.ChatPagingSource
import app.chatlist.ContactsWindowFactory
import dimens.EventHandler
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.blog.model.SortOrder
import app.blog.model.Sorting
import app.chat.list.SortDialogState
import app.chat.list.SortItemInfo
import app.subscriptions.state.RequestParams
import app.ui.compose2.nullIfShort
import to.telnetor.android.R
import to.telnetor.android.ui.BaseViewModel

class ContactsScreenViewModel : BaseViewModel(), EventHandler<Any> {
    /**
     * Job of the latest sort change; only SortingChanged sets or cancels it.
     */
    private var loadJob: Job? = null
    val contactsRepository: ChatListRemoteDataSource
    private val state: MutableStateFlow<ContactsScreenState>
    val contactsState: StateFlow<ContactsScreenState>
    val dataSource: ChatPagingSource

    init {
        contactsRepository =
            ChatListRemoteDataSource(telnetorApi = AppHelpers.getTelnetorApi(), database = AppHelpers.getAppDatabase())
        // Both items sort by name. The first, ascending, is selected at start and becomes the
        // sorting of the first request.
        val sortItems = listOf(
            SortItemInfo(
                text = ResourceString(R.string.sort_button_date),
                payload = Sorting("name", SortOrder.ASC)
            ),
            SortItemInfo(
                text = ResourceString(R.string.sort_button_date_reverse),
                payload = Sorting("name", SortOrder.DESC)
            ),
        )
        state = MutableStateFlow(
            ContactsScreenState(
                sortDialogState = SortDialogState(
                    items = sortItems,
                    selected = sortItems[0],
                )
            )
        )
        contactsState = state
        val contactsSubject = ContactsWindowFactory(this)
        // Arguments are positional here: repository, window factory, then params. The filter
        // starts null, so the first load is unfiltered and sorted by name in ascending order.
        dataSource = ChatPagingSource(
            contactsRepository,
            contactsSubject,
            RequestParams(
                filter = null,
                sorting = contactsState.value.sortDialogState.selected.payload,
            )
        )
    }

    override fun onEvent(event: Any) {
        onUiEvent(event as ContactsEvent)
    }

    fun onUiEvent(event: ContactsEvent) {
        when (event) {
            is SearchQueryChanged -> {
                // the refresh coroutine runs in the data source's own scope
                val source = dataSource
                val newSearch = (event.value.trim()).nullIfShort()
                val params = source.params as RequestParams
                // Equal filters skip both the params change and the reload, for example the same
                // query typed again with different outer spaces.
                if (newSearch != params.filter) {
                    source.params = params.copy(filter = newSearch)
                    source.scope.launch(AppSchedulers.mediumPriorityDispatcher) {
                        source.invalidate()
                    }
                }
            }

            is SortingChanged -> {
                val newSort = event.value
                // Cancelling the earlier job means two quick sort changes end with the second
                // one's selection and params, though the first may already have updated the dialog
                // state.
                loadJob?.cancel()
                loadJob = viewModelScope.launch(AppSchedulers.defaultDispatcher) {
                    state.update { currentState ->
                        val sortDialogState = currentState.sortDialogState
                        val newSortDialog = sortDialogState.copy(selected = newSort)
                        currentState.copy(sortDialogState = newSortDialog)
                    }
                    // Params are changed before invalidate so that the reload uses the new
                    // sorting; copy keeps the filter already set by a search.
                    dataSource.params = (dataSource.params as RequestParams).copy(sorting = newSort.payload)
                    dataSource.invalidate()
                }
            }
        }
    }
}
