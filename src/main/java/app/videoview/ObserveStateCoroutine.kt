/*
 * Feeds the presenter each new stage, cancelling handling of an outdated one.
 */
package app.videoview

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeState(uiState: ToolbarPresenter) {
    uiState.source.stage.collectLatest { current ->
        uiState.onStageChanged(current)
    }
}
