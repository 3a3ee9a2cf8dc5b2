/*
 * Streams WebView loading-state changes to a collector tied to the widget events handler.
 */
package to.telnetor.android.ui.webwidget

import androidx.compose.runtime.snapshotFlow
import com.google.accompanist.web.WebViewState
import events.WidgetEventsHandler

internal suspend fun collectWebViewState(
    webViewState: WebViewState,
    eventsHandler: WidgetEventsHandler,
) {
    // This keeps suspending until cancelled, because snapshotFlow does not complete by itself.
    snapshotFlow { webViewState.loadingState }
        .collect(webViewStateCollector(webViewState, eventsHandler))
}
