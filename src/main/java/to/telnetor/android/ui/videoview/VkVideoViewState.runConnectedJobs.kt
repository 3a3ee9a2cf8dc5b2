/*
 * Prepares the UI state, then suspends until the calling job is cancelled.
 */
package to.telnetor.android.ui.videoview

import kotlinx.coroutines.awaitCancellation

internal suspend fun VkVideoViewState.runConnectedJobs() {
    prepareUiState()
    try {
        awaitCancellation()
    } finally {
        // awaitCancellation only ends by throwing, so this reset runs on cancellation.
        uiState.value = null
    }
}
