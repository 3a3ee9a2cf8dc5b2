/*
 * Passes each snapshot change read through ViewCallbackProvider to a DismissCollector that holds
 * the listener and the fromStart flag.
 */
package app.videoview

import androidx.compose.runtime.snapshotFlow

suspend fun resumeVideoCoroutine(viewModel: VideoViewState, listener: FallbackPreviewController, fromStart: Boolean) {
    snapshotFlow(ViewCallbackProvider(viewModel, 2))
        .collect(DismissCollector(listener, fromStart, viewModel))
}
