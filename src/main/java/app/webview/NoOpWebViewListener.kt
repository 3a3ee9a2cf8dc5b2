/*
 * A WebViewListener whose ready and released callbacks do nothing.
 */
package app.webview

import android.webkit.WebView

class NoOpWebViewListener : WebViewListener {

    override fun onWebViewReady(webView: WebView) {}

    override fun onWebViewReleased(webView: WebView) {}
}
