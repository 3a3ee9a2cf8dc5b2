package to.telnetor.android.ui.videoview

import kotlinx.coroutines.delay

/**
 * After a short delay, shows the pending UI state if no UI state is set.
 */
internal suspend fun VkVideoUiStateHolder.settleOrientation() {
    // Waits 150 ms; a UI state set during the wait is kept over the pending one.
    delay(150L)

    val ui = pendingUiState ?: return
    if (uiState.value == null) uiState.value = ui
}
