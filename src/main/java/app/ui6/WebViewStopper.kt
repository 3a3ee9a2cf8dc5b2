/*
 * Ignores page starts; when a page stops, runs JavaScript that posts a 'stop' message to the
 * page's window.
 */
package app.ui6

import android.webkit.WebView
import app.webview.WebViewListener

class WebViewStopper : WebViewListener {

    override fun onPageStarted(webView: WebView) {
    }

    override fun onPageStopped(webView: WebView) {
        webView.evaluateJavascript("window.postMessage('stop', '*');", null)
    }
}
