/*
 * Returns at once if no WebView is held when it starts. Otherwise it feeds each BUNDLE_KEY value,
 * read through DispatchSupplier kind 0, to an EventHandler over the holder until cancelled.
 */
package webview

import android.webkit.WebView
import androidx.compose.runtime.snapshotFlow
import handlers.EventHandler
import androidx.compose.runtime.MutableState
internal class WebViewStateCoroutine(
    private val webViewHolder: MutableState<WebView?>,
    private val payload: StreamState
) {
    
    suspend operator fun invoke() {
        if (webViewHolder.value == null) return
        snapshotFlow(
            DispatchSupplier(0, payload)
        ).collect(
             EventHandler(webViewHolder, 6),
        )
    }
}
