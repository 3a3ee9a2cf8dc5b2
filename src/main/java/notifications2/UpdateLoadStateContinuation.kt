package notifications2

import app.pririnex.log.CrashReporter
import concurrency.AppSchedulers
import app.feed2.ContentState
import app.feed2.ErrorState
import app.feed2.LoadingState
import app.screens.NotificationsScreenState
import app.ui.util.CoroutineLauncher
import java.util.concurrent.CancellationException
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

/**
 * Results are applied only while the counter equals requestId + 1. A response from an older
 * request is dropped so it cannot overwrite newer state.
 */
internal suspend fun UpdateLoadStateContinuation(viewModel: NotificationsScreenViewModel, requestId: Int) {
    val result = CoroutineLauncher.withContext(AppSchedulers.ioDispatcher) { FetchNotificationsContinuation(viewModel) }
    // Only the most recent request updates the screen.
    if (viewModel.requestCounter.get() == requestId + 1) {
        if (result.isSuccess) {
            when (val uiState = viewModel.getUiState()) {
                is LoadingState, is ErrorState -> {
                    // lastCacheValue must be filled by the cache observer before a fetch
                    // completes; otherwise this throws.
                    val cached = viewModel.lastCacheValue
                        ?: throw UninitializedPropertyAccessException("lateinit property lastCacheValue has not been initialized")
                    viewModel.updateState(ContentState(NotificationsScreenState(cached, false)))
                }
                is ContentState -> {
                    // Content that is not refreshing is left alone, because the cache observer
                    // publishes new items itself.
                    if (uiState.data.isRefreshing) {
                        val cached = viewModel.lastCacheValue
                            ?: throw UninitializedPropertyAccessException("lateinit property lastCacheValue has not been initialized")
                        viewModel.updateState(ContentState(NotificationsScreenState(cached, false)))
                    }
                }
            }
        }
        val error = result.exceptionOrNull()
        // A cancelled fetch is neither reported nor shown as an error.
        if (error != null && error !is CancellationException) {
            CrashReporter.report(error, CrashReporter.defaultFilter)
            when (val uiState = viewModel.getUiState()) {
                is LoadingState, is ErrorState -> {
                    val cached = viewModel.lastCacheValue
                        ?: throw UninitializedPropertyAccessException("lateinit property lastCacheValue has not been initialized")
                    // A failed load still shows any cached items. The error screen appears only
                    // when the cache is empty.
                    val newState = if (cached.isNotEmpty()) {
                        val items = viewModel.lastCacheValue
                            ?: throw UninitializedPropertyAccessException("lateinit property lastCacheValue has not been initialized")
                        ContentState(NotificationsScreenState(items, false))
                    } else {
                        ErrorState(error)
                    }
                    viewModel.updateState(newState)
                }
                is ContentState -> {
                    val data = uiState.data
                    if (data.isRefreshing) {
                        viewModel.updateState(ContentState(data.copy(isRefreshing = false)))
                    } else if (data.notifications.isEmpty()) {
                        viewModel.updateState(ErrorState(error))
                    }
                }
            }
        }
    }
}
