package to.telnetor.android.ui.videoview

import kotlinx.coroutines.delay

/**
 * After a delay, shows the pending UI state if no UI state is set.
 */
internal suspend fun VkVideoUiStateHolder.settleAfterClose() {
    // Waits 3 s; a UI state set during the wait is kept over the pending one.
    delay(3000L)

    val ui = pendingUiState ?: return
    if (uiState.value == null) uiState.value = ui
}
