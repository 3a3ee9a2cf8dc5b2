/*
 * Value pairing a failed resource request, possibly null, with its error. Equality and hash code
 * cover both fields, and a null request hashes as 0.
 */
package webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest

class WebViewError(
    val request: WebResourceRequest?,
    val error: WebResourceError
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebViewError) return false

        if (request != other.request) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = request?.hashCode() ?: 0
        result = 31 * result + error.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebViewError(request=$request, error=$error)"
    }
}
