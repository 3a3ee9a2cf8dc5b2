/*
 * Backs the income events screen. One private EventsFilter holding subscriber, period and event
 * types drives the paging source, while statsState mirrors the period and event types for the UI.
 * Intents come through onEvent, and each one replaces a single field of the current filter, so
 * choices accumulate across intents. applyFilter passes a changed filter to the paging source and
 * flushes its events; creation starts four independent jobs on the main dispatcher for the
 * signed-in blog.
 */
package to.telnetor.android.ui.income.viewmodels.events

import androidx.lifecycle.viewModelScope
import app.actions.StatsEventSupplier
import app.blog.BlogRepository
import app.blog.stats.BlogStatsRepository
import app.cache.entities.BlogIdImpl
import app.common.state.DeviceZoneOffset
import app.data.posts.PostsRepository
import app.events4.EventsFilter
import app.events4.GeneralStatsActivityViewState
import app.events4.PeriodFilter
import app.paging.MultiPagingSource
import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import dimens.EventHandler
import income.CollectFlowJob
import income.FlushEventsJob
import income.GeneralStatsEventsIntent
import income.LoadEventsJob
import income.NoPeriod
import income.ObserveEventsJob
import income.ObserveStatsJob
import income.ResetPeriodFilter
import income.SearchInput
import income.SearchSubscribersJob
import income.SelectEventTypes
import income.SelectPeriod
import income.SelectSubscriber
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.domain.interactors.BlogRepository2
import to.telnetor.android.domain.interactors.LevelRepository
import to.telnetor.android.ui.BaseViewModel

class GeneralStatsEventsViewModel() :
    BaseViewModel(),
    EventHandler<Any> {
    var job: Job? = null

    val database: AppDatabase = AppHelpers.getAppDatabase()

    val eventsSource: BlogStatsRepository = BlogStatsRepository()
    internal val eventsRepository: LevelRepository = LevelRepository(
        telnetorApi = AppHelpers.getUserRepository(),
        appDatabase = database
    )
    internal val eventsInteractor: BlogRepository2 = BlogRepository2(
        telnetorApi = AppHelpers.getUserRepository(),
        appDatabase = database
    )
    internal val eventsFeed: BlogRepository = BlogRepository(
        appDatabase = database,
        telnetorApi = AppHelpers.getUserRepository(),
        telnetorApiInteractor = AppHelpers.getTelnetorApi(),
        subscriptionsInteractor = PostsRepository(
            api = AppHelpers.getUserRepository(),
            database = database
        )
    )

    /**
     * Defaults are no subscriber, no event types, and a period from midnight one month back to the
     * end of today in the device's zone offset.
     */
    private var filter = EventsFilter(
        subscriberSelected = null,
        periodFilter =
            DeviceZoneOffset.offset.let { zone ->
                PeriodFilter(
                    LocalDate.now().minusMonths(1).atTime(LocalTime.MIN)
                        .toInstant(zone).toEpochMilli(),
                    LocalDate.now().atTime(LocalTime.MAX)
                        .toInstant(zone).toEpochMilli(),
                )
            },
        eventTypes = emptySet<Any>(),
    )

    internal val searchQuery =
        MutableStateFlow<String>("")

    /**
     * Starts in step with filter; handleEvent updates the period and event types in both, while
     * the subscriber is kept only in filter.
     */
    val statsState =
        MutableStateFlow<GeneralStatsActivityViewState>(
            GeneralStatsActivityViewState(
                subscribers = emptyList<Any>(),
                periodFilter = filter.periodFilter,
                selectedEventsTypes = emptySet<Any>(),
            ),
        )
    val statsFlow =
        statsState.asStateFlow()

    /**
     * Receives the initial filter at construction; later changes reach it only through
     * applyFilter.
     */
    val filterController = MultiPagingSource(
        eventsSource,
        StatsEventSupplier(this@GeneralStatsEventsViewModel, 2),
        filter
    )

    /**
     * Properties and init run in source order, so every field above is set before these jobs
     * start; none of the jobs is kept for cancelling.
     */
    init {
        val blogState = AppHelpers.getAuthSession()
        val blogId = BlogIdImpl(blogState.profile.blogUrl)

        viewModelScope.launch(AppSchedulers.mainDispatcher) { LoadEventsJob(this@GeneralStatsEventsViewModel, blogId).run() }

        viewModelScope.launch(AppSchedulers.mainDispatcher) { ObserveEventsJob(this@GeneralStatsEventsViewModel, blogId).run() }

        viewModelScope.launch(AppSchedulers.mainDispatcher) { ObserveStatsJob(this@GeneralStatsEventsViewModel, blogId).run() }

        viewModelScope.launch(AppSchedulers.mainDispatcher) { CollectFlowJob(this@GeneralStatsEventsViewModel).run() }
    }


    /** Looks the query up among the blog's subscribers and lists them (CollectFlowJob calls it per debounced query). */
    suspend fun searchSubscribers(query: String) = SearchSubscribersJob(this, query).run()

    override fun onEvent(event: Any) {
        // Unchecked cast: anything that is not a GeneralStatsEventsIntent throws
        // ClassCastException.
        val eventsIntent = event as GeneralStatsEventsIntent
        handleEvent(eventsIntent)
    }

    private fun applyFilter(value: EventsFilter) {
        // Stored before the comparison, so filter always holds the latest value even when params
        // is left alone.
        filter = value
        this.filterController.apply {
            // The return leaves applyFilter from inside the inline apply. When the new filter
            // equals the current params by EventsFilter's equals, nothing is flushed; picking the
            // same period twice is one such case.
            if (this.params == filter) return
            this.params = filter
            // Creates FlushEventsJob for the controller inside a coroutine on the controller's own
            // scope at medium priority, not on viewModelScope.
            this.scope.launch(AppSchedulers.mediumPriorityDispatcher) { FlushEventsJob(this@apply) }
        }
    }

    fun handleEvent(event: GeneralStatsEventsIntent) {
        // This when is a statement, so intents without a branch are ignored.
        when (event) {
            is SearchInput -> {
                searchQuery.update { event.query }

                // A blank query (empty or only spaces) drops the subscriber selection; a non-blank
                // query leaves the filter unchanged.
                if (event.query.isBlank()) {
                    applyFilter(filter.copy(subscriberSelected = null))
                }
            }

            is SelectSubscriber -> applyFilter(filter.copy(subscriberSelected = event.user.name))

            is SelectPeriod     -> {
                // Reads the period from statsState rather than filter; both hold the same period
                // because every period branch updates them together.
                val oldState = statsState.value.periodFilter
                val updatePeriod = oldState.copy(from = event.from, to = event.to)

                statsState.update {
                    it.copy(periodFilter = updatePeriod)
                }
                applyFilter(filter.copy(periodFilter = updatePeriod))
            }

            ResetPeriodFilter -> {
                val oldState = statsState.value.periodFilter

                val zone = DeviceZoneOffset.offset
                // Rebuilt from the current date, so a reset made after midnight gives a range
                // shifted by a day from the initial one.
                val updatePeriod = oldState.copy(
                    from = LocalDate.now().minusMonths(1).atTime(LocalTime.MIN)
                        .toInstant(zone).toEpochMilli(),
                    to = LocalDate.now().atTime(LocalTime.MAX)
                        .toInstant(zone).toEpochMilli()
                )

                statsState.update {
                    it.copy(periodFilter = updatePeriod)
                }
                applyFilter(filter.copy(periodFilter = updatePeriod))
            }

            is SelectEventTypes -> {
                statsState.update {
                    it.copy(selectedEventsTypes = event.eventTypes)
                }
                applyFilter(filter.copy(eventTypes = event.eventTypes))
            }

            // Clears the selected event types in both the UI state and the filter; the period and
            // subscriber stay as they are.
            NoPeriod.DEFAULT -> {
                statsState.update {
                    it.copy(selectedEventsTypes = emptySet<Any>())
                }
                applyFilter(filter.copy(eventTypes = emptySet<Any>()))
            }
        }
    }
}
