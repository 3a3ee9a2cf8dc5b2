/*
 * Loads pages for three lists through one PagingDataSource subclass. The constructor used sets
 * kind: 0 for one chat's messages, 1 for the chat list, 2 for the contacts. It stores what that
 * kind loads with in interactor and params, which supportsPlaceholders and loadPage cast back by
 * kind. Every constructor uses pages of 60 and prefetches from position 0 once its fields are set.
 * Only kind 0 passes a starting offset.
 */
package app.paging

import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.cache.entities.Chat
import app.chat.ChatListPageRepository
import app.chat.ChatListRemoteDataSource
import app.chatlist.ContactsWindowFactory
import app.chat.ChatSyncRepository
import app.chatlist.ChatListScreenAction
import app.subscriptions.state.RequestParams
import paging.PagingDataSource
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * The chat paging sources (kinds 0, 1 and 2 of MultiPagingSource, moved here unchanged): the pages
 * of one chat's messages, of the chat list and of the contacts, with their search filter and sorting.
 */
@Suppress("UNCHECKED_CAST")
class ChatPagingSource:PagingDataSource{

    internal val interactor: Any

    var params: Any?

    // Selects which source this instance loads from; set by the constructor that was used.
    private val kind: Int
    /**
     * Kind 0 keeps the Chat in interactor and the ChatSyncRepository in params, and loadPage reads
     * them that way round.
     */
    constructor(chatId: Chat, interactor: ChatSyncRepository, cursorFactory: () -> Any?, offset: Offset) : super(
        initOffset = offset, pageSize = 60,cursorFactory = cursorFactory as () -> BaseCursorWindow<*>
    ) {
        this.interactor = chatId
        params = interactor
        this.kind = 0
        prefetchIfNeeded(0)
    }

    constructor(cursorFactory: ChatListScreenAction, interactor: ChatListPageRepository, requestParams: RequestParams) : super(
        cursorFactory = cursorFactory as () -> BaseCursorWindow<*>,  pageSize = 60
    ) {
        this.kind = 1;
        this.interactor = interactor;
        this.params = requestParams;
        prefetchIfNeeded(0)
    }

    constructor(interactor: ChatListRemoteDataSource, cursorFactory: ContactsWindowFactory, requestParams: RequestParams) : super(cursorFactory = cursorFactory as () -> BaseCursorWindow<*>,  pageSize = 60) {
        this.kind = 2;
        this.interactor = interactor;
        this.params = requestParams;
        prefetchIfNeeded(0)
    }

    /**
     * True when the current filter narrows the list.
     */
    override fun supportsPlaceholders(): Boolean {
            // Kind 0 uses the base class answer. Kinds 1 and 2 give true only when the
            // RequestParams filter is set and not empty.
            return when(kind){
                0 -> super.supportsPlaceholders()
                else -> (params as RequestParams).filter?.isNotEmpty() == true
            }
    }

    override suspend fun loadPage(length: Int, offset: Offset): Result<PageOffsetResult> {
        return when(kind){
            0 -> {
                // serverId!! throws for a chat that has no server id yet.
                val chat = interactor as Chat
                (params as ChatSyncRepository).loadChatPage(
                    chat.serverId!!,
                    length,
                    offset,
                    true
                )
            }
            // Kinds 1 and 2 both call fetchChatListPage, each on its own data source type. Any
            // kind other than 0 or 1 takes the else branch.
            1 -> {
                (interactor as ChatListPageRepository).fetchChatListPage(length,offset,params as RequestParams)
            }
            else -> {
                (interactor as ChatListRemoteDataSource).fetchChatListPage(length,offset,params as RequestParams)
            }
        }
    }
}
