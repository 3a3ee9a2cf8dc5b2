/*
 * Emits the list's scroll-position snapshot through snapshotFlow, skipping repeats of equal
 * values, into a collector from collectScrollEvents. It suspends until the coroutine is cancelled.
 */
package to.telnetor.android.ui.messages.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

import to.telnetor.android.ui.messages.chat.viewmodels.ChatViewModel

internal suspend fun observeChatState(
    listState: LazyListState,
    viewModel: ChatViewModel
) {
    snapshotFlow { scrollPositionSnapshot(listState = listState) }
        .collect(collectScrollEvents(viewModel = viewModel))
}
