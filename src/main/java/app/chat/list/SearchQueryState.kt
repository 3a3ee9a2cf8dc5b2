/*
 * Keeps the search query as observable Compose state, together with a change callback that can be
 * replaced.
 */
package app.chat.list

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

internal class SearchQueryState(
    initQuery: String,
    onChange: (String) -> Unit
) {
    internal val queryState = mutableStateOf(initQuery)
    internal var onChange = onChange

    companion object {
        /**
         * Only the text is saved, so a restored instance calls a no-op callback until onChange is
         * reassigned.
         */
        val SAVER = Saver<SearchQueryState, String>(
            save = { it.queryState.value },
            restore = { SearchQueryState(it, {}) }
        )
    }
}
