/*
 * Acts as a WebView's navigation client to catch navigation to a known redirect URI.
 */
package app.country

import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.ui.dispatch.DispatchLambda
import webview.WebViewNavigationClient

class RedirectInterceptClient(
    private val redirectUri: String,
    private val onResult: DispatchLambda,
) : WebViewNavigationClient() {
    // Hands URLs that start with the redirect URI to onResult instead of loading them
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // If either argument is null, the request is not intercepted and the WebView loads it
        // normally.
        if (view != null && request != null) {
            val uri = request.url?.toString() ?: ""
            // A case-insensitive prefix check, so a query string after the redirect URI still
            // matches. Returning true stops the WebView from loading the page itself.
            if (uri.startsWith(redirectUri, ignoreCase = true)) {
                // onResult receives the request's Uri object, not the string.
                onResult.invoke(request.url)
                return true
            }
        }
        return false
    }
}
