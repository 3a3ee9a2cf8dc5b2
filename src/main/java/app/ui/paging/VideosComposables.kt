/*
 * Provides composable pieces for the downloaded videos screen. The scaffold content gets the view
 * model, observes its events and hands both the padding and the model to VideosScreen. A progress
 * lambda forwards a fraction to the download indicator. The empty-state message is centered in a
 * box and faded by a float state.
 */
package app.ui.paging

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.lifecycle.viewmodel.compose.viewModel
import to.telnetor.android.ui.video.DownloadedVideosViewModel
import app.ui.util.AppUtils
import app.ui.download.VideoDownloadProgress
import app.theme.AppTheme
import app.ui4.emptyStateMessage

// Scaffold content of the downloaded videos screen.
val downloadedVideosContent: @Composable (PaddingValues) -> Unit = { innerPadding ->
    val model: DownloadedVideosViewModel = viewModel()
    AppUtils.ObserveEvents(model.events)
    VideosScreen(Modifier.padding(innerPadding), model)
}

/**
 * Passes the progress value unchanged to VideoDownloadProgress.
 */
val downloadProgressContent: @Composable (Float) -> Unit = { progress ->
    VideoDownloadProgress(progress)
}

@Composable
fun BoxScope.VideosEmptyState(visibility: State<Float>) {
    // Alpha is read inside graphicsLayer, so a change to visibility redraws the layer without
    // recomposing the box. At 0 the message is invisible but still takes up layout space.
    Box(Modifier.align(Alignment.Center).graphicsLayer { alpha = visibility.value }) {
        emptyStateMessage(
            modifier = Modifier.fillMaxSize(),
            icon = AppTheme.icons.noVideos,
            title = AppUtils.stringResource(2131952956),
            description = AppUtils.stringResource(2131952955)
        )
    }
}
