/*
 * Processes each emitted notification list. It compares ids with the cached list to find items
 * added at the top and records a PendingJump at that offset. It then caches the list, triggers a
 * refresh on the first emission and publishes the list as the screen state.
 */
package notifications2

import app.feed2.ChatMessageResult
import app.ui6.NotificationItemViewState
import app.screens.NotificationsScreenState
import lazy.PendingJump
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

internal suspend fun CacheDiffContinuation(viewModel: NotificationsScreenViewModel, items: List<NotificationItemViewState>) {
    val cached = viewModel.lastCacheValue
    val isFirstLoad = cached == null
    // Compares the new list with the cached one to find how many items were inserted at the top.
    if (cached != null) run diff@{
        // Growth case: every old item must sit exactly added places lower. For example, cached
        // [A,B] and items [X,Y,A,B] give added 2, and the jump index is 2.
        val added = items.size - cached.size
        if (added > 0) {
            for (i in 0 until cached.size) {
                if (cached[i].id != items[i + added].id) {
                    return@diff
                }
            }
            viewModel.pendingJump = PendingJump(id = items, index = added)
        } else if (added == 0 && items.isNotEmpty()) {
            // Same-size case: items before the first match with cached[0] count as shifted, and
            // the rest must follow cached in order. For example, cached [A,B,C] and items [X,A,B]
            // give shifted 1, matched 2 and a jump index of 1.
            var searching = true
            var matched = 0
            var shifted = 0
            for (i in 0 until items.size) {
                if (searching) {
                    if (items[i].id != cached[matched].id) {
                        shifted++
                    } else {
                        if (shifted == 0) {
                            break
                        }
                        matched++
                        searching = false
                    }
                } else {
                    if (items[i].id != cached[matched].id) {
                        break
                    }
                    matched++
                }
            }
            // When no id matches, shifted reaches items.size and matched stays 0, so this check
            // also passes with index items.size.
            if (shifted > 0 && matched == items.size - shifted) {
                viewModel.pendingJump = PendingJump(id = items, index = shifted)
            }
        }
    }
    viewModel.lastCacheValue = items
    // The first emission triggers a refresh. An empty first list leaves the UI state untouched.
    if (isFirstLoad) {
        viewModel.refresh(false)
        if (items.isEmpty()) {
            return
        }
    }
    val uiState = viewModel.getUiState()
    // An existing screen state keeps its other fields, and only notifications is replaced.
    val state = if (uiState is ChatMessageResult<*> && uiState.value is NotificationsScreenState) {
        (uiState.value as NotificationsScreenState).copy(notifications = items)
    } else {
        NotificationsScreenState(items, false)
    }
    viewModel.updateState(ChatMessageResult(state))
}
