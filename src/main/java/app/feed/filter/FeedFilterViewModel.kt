/*
 * Turns filter-editing events into a draft FeedFilterState and, on request, into the applied
 * FeedPostFilter. onEvent changes the draft in state, mostly by launching coroutines in the given
 * scope that copy the current value. uiState changes only at construction and on ApplyFilterEvent,
 * when toUiState maps the draft and a PopupAction is sent on eventFlow. Edits therefore stay
 * invisible to uiState collectors until they are applied.
 */
package app.feed.filter

import concurrency.AppSchedulers
import app.feed.FeedFilter
import app.parcel.AppUiBase.Companion.toEpochMillis
import app.parcel.AppUiBase.Companion.toLocalDate2
import dimens.EventHandler
import feed.FeedPostFilter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.ui.compose2.nullIfShort

class FeedFilterViewModel(
    private val scope: CoroutineScope
) : EventHandler<FeedUiState> {

    private val mutableState = MutableStateFlow(FeedFilterState())
    val state = mutableState

    /**
     * Conflated, so several apply signals sent before a collector reads them collapse into one
     * pending PopupAction.
     */
    private val eventChannel = Channel<PopupAction>(Channel.CONFLATED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * All-null placeholder, replaced in init by the mapping of the default draft.
     */
    private val mutableUiState = MutableStateFlow(FeedPostFilter(null, null, null, null, null, null))

    val uiState = mutableUiState

    init {
        uiState.value = state.value.toUiState()
    }

    override fun onEvent(event: FeedUiState) {
        val scope = this.scope
        when (event) {
            is ChangeTab -> scope.launch(AppSchedulers.defaultDispatcher) {
                mutableState.emit(mutableState.value.copy(tab = event.tabType))
            }

            is Period -> scope.launch(AppSchedulers.defaultDispatcher) {
                val current = mutableState.value
                mutableState.emit(current.copy(period = current.period.copy(from = event.from, to = event.to)))
            }

            is Tags -> scope.launch(AppSchedulers.defaultDispatcher) {
                val current = mutableState.value
                // Tags without a serverId are dropped, and the set removes duplicate ids.
                mutableState.emit(current.copy(tags = current.tags.copy(selectedTags = event.tags.mapNotNull { it.serverId }.toSet())))
            }

            is SearchQueryChanged -> scope.launch {
                mutableState.emit(mutableState.value.copy(query = event.value))
            }

            ResetFilterEvent -> scope.launch(AppSchedulers.defaultDispatcher) {
                // Every field returns to its default except the tab.
                mutableState.emit(FeedFilterState(tab = mutableState.value.tab))
            }

            // Runs synchronously and reads state.value now, so it includes only those launched
            // edits that have already completed.
            ApplyFilterEvent -> {
                val currentValue = state.value
                val newValue = currentValue.toUiState()
                mutableUiState.value = newValue
                eventChannel.trySend(PopupAction)
            }

            // Each event flips the flag, so two in a row restore the original value.
            ControlsLogger -> scope.launch(AppSchedulers.defaultDispatcher) {
                val current = mutableState.value
                mutableState.emit(current.copy(onlyPurchased = !current.onlyPurchased))
            }
        }
    }

    companion object {
        private fun FeedFilterState.toUiState(): FeedPostFilter {
            val period = period
            val fromTime = period.from
            // Without an explicit end, the period ends at the last millisecond of the start day.
            val toMillis = period.to ?: fromTime?.let { time ->
                val localDate = toLocalDate2(time)
                val plusDays = localDate?.plusDays(1)
                val millis1 = toEpochMillis(plusDays)
                // If toEpochMillis returns 86400000 for the next day, toTs becomes 86399999. If
                // either conversion gives null, toTs is null.
                if (millis1 != null) millis1 - 1 else null
            }
            val selectedTags = tags.selectedTags.toList()
            val query = query
                .trim()
                .nullIfShort()
            val onlyPurchased = onlyPurchased
            // True only on the AvailableMe tab.
            val onlyAvailableForMe = tab == FeedFilter.AvailableMe
            val newValue = FeedPostFilter(
                onlyBought = onlyPurchased,
                onlyAllowed = onlyAvailableForMe,
                fromTs = fromTime,
                toTs = toMillis,
                tagsIds = selectedTags,
                searchQuery = query
            )
            return newValue
        }
    }
}
