/*
 * WebView client that drives StreamState through a page load: start resets it, finish marks it
 * Loaded, and each non-null resource error is appended.
 */
package webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebViewClient subclass that keeps the state in sync with the WebView.
 *
 * Provides default implementations to update the navigator's canGoBack and
 * canGoForward.
 */
internal open class WebViewNavigationClient() : WebViewClient() {

    /**
     * Both must be set before the first callback, or it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigator: WebViewState
    lateinit var state: StreamState

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Resetting to Loading(0F) lets WebViewChromeClient resume the progress updates it ignores
        // while Loaded, and clearing errors, title and icon keeps the previous page's values from
        // showing.
        state.loadState.value = Loading(0F)
        state.errors.clear()
        state.title.value = null
        state.icon.value = null
        state.url.value = url
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        state.loadState.value = Loaded
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // A null error is dropped, but a null request is kept.
        if (error != null) {
            state.errors += WebViewError(request = request, error = error)
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // With no view, both flags become false.
        navigator.canGoBack.value = view?.canGoBack() ?: false
        navigator.canGoForward.value = view?.canGoForward() ?: false
    }
}
