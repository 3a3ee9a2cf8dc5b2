/*
 * Shared WebView callback that does nothing with the view it receives.
 */
package webview

import android.webkit.WebView

internal object WebViewNoOpAction : (WebView) -> Unit {
    override fun invoke(it: WebView) = Unit
}
