package webview

import android.webkit.WebView
import androidx.compose.runtime.snapshotFlow
import handlers.EventHandler
import m0.Z_2

internal class WebViewStateCoroutine(
    private val webViewHolder: Z_2<WebView?>,
    private val payload: StreamState
) {
    
    suspend operator fun invoke() {
        // Skips if no WebView is held at start; otherwise collects BUNDLE_KEY changes until
        // cancelled.
        if (webViewHolder.value == null) return
        snapshotFlow(
            DispatchSupplier(0, payload)
        ).collect(
             EventHandler(webViewHolder, 6),
        )
    }
}
