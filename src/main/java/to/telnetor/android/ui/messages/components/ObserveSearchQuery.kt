/*
 * Pushes the search field's text into searchQuery once typing pauses, suspending until the calling
 * coroutine is cancelled.
 */
package to.telnetor.android.ui.messages.components

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

@OptIn(FlowPreview::class)
internal suspend fun SearchFieldViewState.observeSearchQuery() {
    // Emits on every text change, and only text left unchanged for 600 ms reaches update.
    snapshotFlow { textField.text.toString() }
        .debounce(600)
        .collectLatest { query -> searchQuery.update(query) }
}
