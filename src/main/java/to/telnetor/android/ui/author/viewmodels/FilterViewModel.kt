/*
 * Holds the state of an author filter screen for one blog: the loaded tags and their load state,
 * the chosen post type, tags and period, and a channel that publishes the filters when they are
 * applied. Construction starts a tag load and collects an outside tag stream, where each emitted
 * tag toggles its selection and applies the filters at once. UI events enter through obtainEvent,
 * which rewrites filterState and, for ApplyFilters, sends a FilterEffect.Apply snapshot. refresh
 * cancels any load still running, so only the latest request writes tagsState.
 */
package to.telnetor.android.ui.author.viewmodels

import android.app.Application
import androidx.lifecycle.viewModelScope
import di.AppContainer
import dispatchers.AppDispatchers
import events.EventHandler
import filtermodel.FilterEffect
import filtermodel.FilterEvent
import filtermodel.FilterState
import filtermodel.TagsState
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import to.telnetor.android.App
import to.telnetor.android.data.db.entities.BlogId
import app.cache.entities.Tag
import to.telnetor.android.domain.interactors.TagsInteractor
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.ui.LoadState
import to.telnetor.android.ui.components.ChipItem
import to.telnetor.android.ui.author.screens.filter.FilterItem.PeriodFilter
import to.telnetor.android.ui.author.screens.filter.FilterItem.PostTypeFilter
import to.telnetor.android.ui.author.screens.filter.FilterItem.TagsFilter
import to.telnetor.android.utils.diagnostics.DiagnosticsStatistics
import to.telnetor.android.utils.toolkitext.DateFormatters
import to.telnetor.mobile.R

@DiagnosticsStatistics.Screen("FilterScreen")
class FilterViewModel(
    private val blogId: BlogId,
    private val addTagsSource: Flow<Tag>,
    app: App
) : BaseViewModel(),
    EventHandler<FilterEvent> {

    private val application: Application = app
    private val tagsInteractor = TagsInteractor(AppContainer.api(), AppContainer.database())

    private val tagsState = MutableStateFlow(TagsState())
    val tagsStateOut: StateFlow<TagsState> = tagsState

    /**
     * buildInitialState reads application, so this initializer must stay below the application
     * property, which is initialized earlier in declaration order.
     */
    private val filterState = MutableStateFlow(buildInitialState())
    val filterStateOut: StateFlow<FilterState> = filterState

    /**
     * CONFLATED holds only the newest unreceived effect, so send never suspends and an uncollected
     * Apply is replaced by the next one rather than queued.
     */
    private val eventChannel = Channel<FilterEffect>(Channel.CONFLATED)
    val events = eventChannel.receiveAsFlow()

    /**
     * Kept so that refresh can cancel the previous load before starting a new one.
     */
    private var refreshJob: Job? = null

    init {
        // The first load passes force as false, while the Refresh event passes true.
        refresh(blogId, false)

        // Each incoming tag toggles its selection, then the filters are applied.
        viewModelScope.launch {
            addTagsSource
                .collect { tag ->
                    filterState.update { oldState ->
                        val tags = oldState.tags.tags.toMutableSet()
                        // Toggle example: with {a} selected, emitting a leaves {} and the label
                        // becomes the all-tags string, while emitting b gives {a, b}.
                        if (tag in tags) tags.remove(tag) else tags.add(tag)
                        oldState.copy(
                            tags = oldState.tags.copy(text = describeTags(tags), tags = tags)
                        )
                    }
                    // Each emitted tag therefore produces an Apply effect, built from whatever
                    // state is current when that launched coroutine runs.
                    obtainEvent(FilterEvent.ApplyFilters)
                }
        }
    }

    /**
     * Every filter starts in its all state: the first chip is selected, no tags are chosen and the
     * period has no bounds.
     */
    private fun buildInitialState(): FilterState {
        return FilterState(
            postType = PostTypeFilter(
                title = R.string.author_filter_type_post,
                text = application.getString(R.string.author_filter_type_post_all),
                isAll = true,
                items = listOf(
                    ChipItem(data = null, text = application.getString(R.string.author_filter_type_post_all), selected = true),
                    ChipItem(data = null, text = application.getString(R.string.author_filter_type_post_my), selected = false)
                ),
                selectedItem = ChipItem(data = null, text = application.getString(R.string.author_filter_type_post_all), selected = true)
            ),
            tags = TagsFilter(
                title = R.string.author_filter_tags,
                text = application.getString(R.string.author_filter_tags_all),
                isAll = true,
                tags = emptySet()
            ),
            period = PeriodFilter(
                title = R.string.author_filter_period,
                text = application.getString(R.string.author_filter_period_all),
                isAll = true,
                start = null,
                end = null
            )
        )
    }

    /**
     * Every branch except Refresh launches a coroutine, so the state change lands after this call
     * returns rather than during it.
     */
    override fun obtainEvent(event: FilterEvent) {
        when (event) {
            FilterEvent.Refresh -> refresh(blogId, true)
            is FilterEvent.PostType -> viewModelScope.launch {
                val oldFilters = filterState.value
                val filter = oldFilters.postType
                val item = event.item
                // A null item keeps the previous label but still stores null as selectedItem, and
                // title, isAll and items carry over unchanged.
                val text = item?.text ?: filter.text
                filterState.value =
                    oldFilters.copy(postType = PostTypeFilter(filter.title, text, filter.isAll, filter.items, item))
            }
            is FilterEvent.Tags -> viewModelScope.launch {
                val tags = event.tags
                val text = describeTags(tags)
                val old = filterState.value
                // Replaces the whole selection with event.tags instead of toggling, and isAll is
                // kept.
                filterState.value = old.copy(
                    tags = old.tags.copy(text = text, tags = tags)
                )
            }
            is FilterEvent.Period -> viewModelScope.launch {
                val filter = filterState.value

                val period = filter.period
                val timeMark = DateFormatters.dateFormat

                // start and end are treated as epoch milliseconds, since Date(Long) takes that
                // unit.
                val date1 = event.start?.let { Date(it) }?.let { timeMark.format(it) }
                val date2 = event.end?.let { Date(it) }?.let { timeMark.format(it) }
                // With both bounds the label is "start - end", with one bound it is that date
                // alone, and with neither it falls back to the all-period string.
                val text = when {
                    date1 != null && date2 != null -> "$date1 - $date2"
                    date1 != null -> date1
                    date2 != null -> date2
                    else -> application.getString(R.string.author_filter_period_all)
                }
                // The event's bounds are stored even when null, so a Period event with no bounds
                // clears the range.
                filterState.value =
                    filter.copy(period = PeriodFilter(period.title, text, period.isAll, event.start, event.end))
            }
            FilterEvent.ResetFilters -> viewModelScope.launch {
                // Resets only the filters, and the tags filter's isAll returns to true whatever
                // the last load returned.
                filterState.value = buildInitialState()
            }
            FilterEvent.ApplyFilters -> viewModelScope.launch {
                eventChannel.send(FilterEffect.Apply(this@FilterViewModel.filterStateOut.value))
            }
        }
    }

    /**
     * One tag shows its own name, while three tags format the selected-count string with "3".
     */
    private fun describeTags(tags: Set<Tag>): String = when {
        tags.isEmpty() -> application.getString(R.string.author_filter_tags_all)
        tags.size == 1 -> tags.first().name
        else -> application.getString(R.string.author_filter_tags_selected, tags.size.toString())
    }

    private fun refresh(blogId: BlogId, force: Boolean) {
        refreshJob?.cancel()
        refreshJob =
            viewModelScope.launch(context = AppDispatchers.background) {
                tagsState.value = tagsState.value.copy(subState = LoadState.Loading)
                tagsInteractor.tags(blogId, force).collectLatest { result ->
                    result.onSuccess { tags ->
                        tagsState.value = tagsState.value.copy(tags = tags, subState = LoadState.Empty(Unit))

                        val filters = filterState.value
                        // isAll becomes true when the loaded list has tags and false when it is
                        // empty.
                        filterState.value = filters.copy(tags = filters.tags.copy(isAll = tags.isEmpty().not()))
                    }
                    // On failure the previously loaded tags stay in place, and only subState
                    // changes to the error.
                    result.onFailure { error ->
                        error.printStackTrace()
                        tagsState.value = tagsState.value.copy(subState = LoadState.Error(error))
                    }
                }
            }
    }
}
