/*
 * Waits until the search query has stayed unchanged for 600 ms, then passes the latest value to
 * the state's change callback.
 */
package app.chat.list

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

private suspend fun CoroutineScope.debounceQuery(
    state: SearchQueryState
) {
    snapshotFlow(
        QueryAccessor(state, 1)
    )
        .debounce(600L)
        .collectLatest { query ->
            state.onChange(query as String)
        }
}
