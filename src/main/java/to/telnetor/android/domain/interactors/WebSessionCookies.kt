/*
 * Sets an auth cookie for a host in the WebView cookie store, holding the stored access token and
 * expiry as URL-encoded JSON.
 */
package to.telnetor.android.domain.interactors

import android.webkit.CookieManager
import app.secure.SecurePrefs
import com.google.gson.Gson
import java.net.URLEncoder

internal class WebSessionCookies(
    private val authPrefs: SecurePrefs,
    private val gson: Gson,
) {
    fun setAuthCookie(host: String) {
        // Does nothing when no access token is stored.
        authPrefs.accessToken
            ?.let { AuthCookie(it, authPrefs.expiresIn) }
            ?.let { URLEncoder.encode(gson.toJson(it), "UTF-8") }
            ?.let { "auth=" + it }
            ?.also { CookieManager.getInstance().setCookie(host, it) }
    }
}
