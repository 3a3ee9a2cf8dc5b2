package app.browser

import android.webkit.WebView
import to.telnetor.android.ui.browser.BrowserViewModel

// ─── Passes a received list to the view model as a BrowserEvent ───────────────

class BrowserCallbacks(
    private val viewModel: BrowserViewModel,
) : (Any?) -> Unit {
    override fun invoke(status: Any?) {
        // Only the list itself is checked: a non-list status throws here, but wrong element types
        // fail only when read.
        @Suppress("UNCHECKED_CAST")
        val email = status as List<String>
        viewModel.sendEvent(BrowserEvent(email))
    }
}

// ─── Lambda for configuring the WebView ───────────────────────────

object BrowserConfigureWebView : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        webView.settings.apply {
            // Scripts run but file access stays off.
            javaScriptEnabled = true
            allowFileAccess = false
            // A fixed string replaces the WebView default user agent.
            userAgentString = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.6478.110 Mobile Safari/537.36"
        }
    }
}
