/*
 * One paging source whose data source is chosen by the constructor that built it. Each constructor
 * stores a dependency in interactor and a request or filter object in params, records a kind code,
 * and then calls prefetchIfNeeded(0). supportsPlaceholders and loadPage both branch on kind and
 * cast interactor and params back to the types that constructor stored, so a kind code and its
 * casts must stay in step. Chat sources use pages of 60 and stats sources use pages of 20.
 */
package app.paging

import app.actions.StatsEventSupplier
import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.blog.stats.BlogStatsRepository
import app.cache.entities.Chat
import app.chat.ChatListPageRepository
import app.chat.ChatListRemoteDataSource
import app.chat.ChatSyncRepository
import app.chatlist.ChatListScreenAction
import app.db.SubscribersFilterHolder
import app.db.query.DataSources
import app.dispatch.DispatchingFunction0
import app.donates.Target
import app.donates.Type as Type2
import app.events4.EventsFilter
import app.events4.PostsSortOrder
import app.posts.sales.FilterAction
import app.subscriptions.state.RequestParams
import com.google.firebase.messaging.q_2
import paging.PagingDataSource
import subscribers.StatsLambda
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * This suppression covers the unchecked casts of every constructor's cursorFactory argument to ()
 * -> BaseCursorWindow<*>.
 */
@Suppress("UNCHECKED_CAST")
class MultiPagingSource:PagingDataSource{

    /**
     * For kind 0 this holds the Chat. For every other kind it holds the repository or data source
     * that loadPage calls.
     */
    internal val interactor: Any

    /**
     * For kind 0 this holds the ChatSyncRepository. For other kinds it holds the filter or request
     * object, which loadPage and supportsPlaceholders read again on each call, so filter changes
     * apply to later loads.
     */
    var params: Any?

    // Selects which source this instance loads from; set by the constructor that was used.
    private val kind: Int
    /**
     * This is the only constructor that passes initOffset. The others leave the superclass
     * default.
     */
    constructor(chatId: Chat, interactor: ChatSyncRepository, cursorFactory: () -> Any?, offset: Offset) : super(
        initOffset = offset, pageSize = 60,cursorFactory = cursorFactory as () -> BaseCursorWindow<*>
    ) {
        this.interactor = chatId
        params = interactor
        this.kind = 0
        // Every constructor calls this last, after kind, interactor and params are assigned, so
        // any load it starts sees them set.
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

    constructor(interactor: ChatListRemoteDataSource, cursorFactory: DispatchingFunction0, requestParams: RequestParams) : super(cursorFactory = cursorFactory as () -> BaseCursorWindow<*>,  pageSize = 60) {
        this.kind = 2;
        this.interactor = interactor;
        this.params = requestParams;
        prefetchIfNeeded(0)
    }

    /**
     * Kinds 4 to 7 share BlogStatsRepository and differ only in their filter type, so the kind
     * code is what tells loadPage which fetch method to call.
     */
    constructor(interactor: BlogStatsRepository, cursorFactory: () -> Any?, filter: DataSources) : super(cursorFactory = cursorFactory as () -> BaseCursorWindow<*>,  pageSize = 20) {
        this.kind = 4;
        this.interactor = interactor;
        this.params = filter;
        prefetchIfNeeded(0)
    }

    internal constructor(interactor: BlogStatsRepository, cursorFactory: FilterAction, filter: q_2) : super(cursorFactory = cursorFactory as () -> BaseCursorWindow<*>,  pageSize = 20) {
        this.kind = 6;
        this.interactor = interactor;
        this.params = filter;
        prefetchIfNeeded(0)
    }

    constructor(interactor: BlogStatsRepository, cursorFactory: StatsLambda, filter: SubscribersFilterHolder) : super(cursorFactory = cursorFactory as () -> BaseCursorWindow<*>,  pageSize = 20) {
        this.kind = 7;
        this.interactor = interactor;
        this.params = filter;
        prefetchIfNeeded(0)
    }

    constructor(interactor: BlogStatsRepository, cursorFactory: StatsEventSupplier, filter: EventsFilter) : super(cursorFactory = cursorFactory as () -> BaseCursorWindow<*>,  pageSize = 20) {
        this.kind = 5;
        this.interactor = interactor;
        this.params = filter;
        prefetchIfNeeded(0)
    }

    /**
     * True when the current filter narrows the list.
     */
    override fun supportsPlaceholders(): Boolean {
            // A kind with no filter, such as 0, falls back to the superclass result.
            return when(kind){
                0 -> super.supportsPlaceholders()
                1 -> (params as RequestParams).filter?.isNotEmpty() == true
                2 -> (params as RequestParams).filter?.isNotEmpty() == true
                4 -> (params as DataSources).isFiltered
                5 -> (params as EventsFilter).eventTypes.isNotEmpty()
                // This counts as narrowed when a post is selected or the sort order is anything
                // other than DATE_NEWEST.
                6 -> (params as q_2).d.value.selectedPost != null || (params as q_2).d.value.sortBy != PostsSortOrder.DATE_NEWEST
                7 -> (params as SubscribersFilterHolder).isFiltered
                else -> super.supportsPlaceholders()
            }
    }

    override suspend fun loadPage(length: Int, offset: Offset): Result<PageOffsetResult> {
        return when(kind){
            0 -> {
                // serverId!! throws a NullPointerException when the chat has no server id.
                val chat = interactor as Chat
                (params as ChatSyncRepository).loadChatPage(
                    chat.serverId!!,
                    length,
                    offset,
                    true
                )
            }
            1 -> {
                (interactor as ChatListPageRepository).fetchChatListPage(length,offset,params as RequestParams)
            }
            2 -> {
                (interactor as ChatListRemoteDataSource).fetchChatListPage(length,offset,params as RequestParams)
            }
            4 -> {
                // The state is read fresh on each page. selectedTarget matches at most one of the
                // two safe casts, so at most one of target.id and type.type is non-null.
                val state = (params as DataSources).state.value
                val target = state.selectedTarget as? Target
                val type = state.selectedTarget as? Type2
                (interactor as BlogStatsRepository).fetchDonations(length,offset,target?.id,type?.type,state.sortBy)
            }
            5 -> {
                val eventsFilter = params as EventsFilter
                val period = eventsFilter.periodFilter
                // period bounds are in milliseconds, the request takes seconds
                val from = (period.from ?: period.initialFrom) / 1000L
                val to = (period.to ?: period.initialTo) / 1000L
                (interactor as BlogStatsRepository).fetchExtraList(from,to,length,offset, eventsFilter.subscriberSelected, eventsFilter.eventTypes.joinToString(",") { it.value })
            }
            6 -> {
                val state = (params as q_2).d.value
                (interactor as BlogStatsRepository).fetchPostsSales(length,offset,state.sortBy,state.selectedPost?.id)
            }
            else -> {
                val state = (params as SubscribersFilterHolder).state.value
                // a list is only sent when some of its entries are deselected
                val levelsFilter = state.levels.any { !it.isSelected }
                (interactor as BlogStatsRepository).fetchSubscribers(length,offset,state.subscriberSelected,
                    if (levelsFilter) state.levels.filter { it.isSelected }.map { level -> level.id } else null,
                    if (state.status.any { !it.isSelected }) state.status.filter { it.isSelected }.map { type -> type.status.value } else null,
                    state.sortBy)
            }
        }
    }
}
