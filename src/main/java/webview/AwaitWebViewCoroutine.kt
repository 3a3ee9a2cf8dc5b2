package webview

import android.webkit.WebView
import androidx.compose.runtime.MutableState
/**
 * Hands the held [WebView] to the navigator once one is available.
 */
internal class AwaitWebViewCoroutine(
    private val navigator: WebViewState,
    private val webViewHolder: MutableState<WebView?>
) {
    suspend operator fun invoke() {
        // Reads the holder once; with no WebView it returns at once without waiting.
        webViewHolder.value?.let {
            navigator.awaitReady(it)
        } ?: return

    }
}
