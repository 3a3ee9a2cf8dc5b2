package to.telnetor.android.ui.author.screens

import androidx.compose.runtime.MutableState

import author.FilterState

import kotlinx.coroutines.flow.FlowCollector

import app.cache.entities.Tag

/**
 * Copies the tag set of each emitted FilterState into a Compose state, so any UI reading that
 * state recomposes when the filter changes.
 */
class TagsCollector(
    private val state: MutableState<Set<Tag>>
) : FlowCollector<FilterState> {
    override suspend fun emit(value: FilterState) {
        state.value = value.filter.tags
    }
}
