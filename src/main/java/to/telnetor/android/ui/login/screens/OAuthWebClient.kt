package to.telnetor.android.ui.login.screens

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient

/**
 * Web view client of the OAuth screen: a page load that goes to [redirectUri] is not loaded but
 * handed to [onRedirect] (it carries the provider's code and state); other pages load as usual.
 */
class OAuthWebClient(
    private val redirectUri: String,
    private val onRedirect: (Uri) -> Unit,
) : AccompanistWebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        if (url.toString().startsWith(redirectUri)) {
            onRedirect(url)
            return true
        }
        return false
    }
}
