/*
 * Runs a notifications fetch on the IO dispatcher and applies the result only if no newer request
 * has started. On success, an empty, error or refreshing state is replaced with the cached list. A
 * failure other than cancellation is reported. It then shows the cached list, clears the
 * refreshing flag, or becomes an ErrorResult when nothing is left to show.
 */
package notifications2

import app.pririnex.log.CrashReporter
import concurrency.AppSchedulers
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.screens.NotificationsScreenState
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

internal suspend fun UpdateLoadStateContinuation(viewModel: NotificationsScreenViewModel, requestId: Int) {
    val result = withContext(AppSchedulers.ioDispatcher) { FetchNotificationsContinuation(viewModel) }
    // Only the most recent request updates the screen.
    if (viewModel.requestCounter.get() == requestId + 1) {
        if (result.isSuccess) {
            // A loaded, non-refreshing list is left as it is on success.
            when (val uiState = viewModel.getUiState()) {
                is EmptyList, is ErrorResult -> {
                    // lastCacheValue must be set by now, and a null value throws
                    // UninitializedPropertyAccessException.
                    val cached = viewModel.lastCacheValue
                        ?: throw UninitializedPropertyAccessException("lateinit property lastCacheValue has not been initialized")
                    viewModel.updateState(ChatMessageResult(NotificationsScreenState(cached, false)))
                }
                is ChatMessageResult<*> -> {
                    // The cast requires a ChatMessageResult here to carry a
                    // NotificationsScreenState, otherwise it throws ClassCastException.
                    if ((uiState.value as NotificationsScreenState).isRefreshing) {
                        val cached = viewModel.lastCacheValue
                            ?: throw UninitializedPropertyAccessException("lateinit property lastCacheValue has not been initialized")
                        viewModel.updateState(ChatMessageResult(NotificationsScreenState(cached, false)))
                    }
                }
            }
        }
        // This is checked apart from the success branch, and a successful Result has no exception.
        val error = result.exceptionOrNull()
        // Cancellation is neither reported nor shown, so a cancelled fetch leaves the state
        // unchanged.
        if (error != null && error !is CancellationException) {
            CrashReporter.reportWithFilter(error, CrashReporter.defaultFilter)
            when (val uiState = viewModel.getUiState()) {
                is EmptyList, is ErrorResult -> {
                    val cached = viewModel.lastCacheValue
                        ?: throw UninitializedPropertyAccessException("lateinit property lastCacheValue has not been initialized")
                    // A non-empty cache is shown instead of an error, while an empty cache yields
                    // ErrorResult(error).
                    val newState = if (cached.isNotEmpty()) {
                        val items = viewModel.lastCacheValue
                            ?: throw UninitializedPropertyAccessException("lateinit property lastCacheValue has not been initialized")
                        ChatMessageResult(NotificationsScreenState(items, false))
                    } else {
                        ErrorResult(error)
                    }
                    viewModel.updateState(newState)
                }
                is ChatMessageResult<*> -> {
                    val data = uiState.value as NotificationsScreenState
                    // A refreshing state only has isRefreshing cleared and keeps its items. A
                    // settled empty list becomes an error, and a settled non-empty list is left
                    // unchanged.
                    if (data.isRefreshing) {
                        viewModel.updateState(ChatMessageResult(data.copy(isRefreshing = false)))
                    } else if (data.notifications.isEmpty()) {
                        viewModel.updateState(ErrorResult(error))
                    }
                }
            }
        }
    }
}
