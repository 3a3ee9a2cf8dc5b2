/*
 * Chrome client that copies page progress, title and icon into the shared StreamState.
 */
package webview

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView

internal open class WebViewChromeClient() : WebChromeClient() {

    /**
     * Must be set before any callback, or access throws.
     */
    lateinit var state: StreamState

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Once Loaded, late progress is ignored; otherwise 0-100 maps to 0-1, so 45 becomes 0.45.
        if (state.loadState.value is Loaded) return
        state.loadState.value = Loading(progress = newProgress / 100F)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        state.title.value = title
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
        state.icon.value = icon
    }

}
