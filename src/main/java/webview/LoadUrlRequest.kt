/*
 * Value holding a URL and extra HTTP headers. Two requests are equal only when the URL and the
 * header map contents both match, and the hash mixes both with factor 31.
 */
package webview

internal class LoadUrlRequest(
    val url: String,
    val additionalHttpHeaders: Map<String, String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadUrlRequest) return false

        if (url != other.url) return false
        if (additionalHttpHeaders != other.additionalHttpHeaders) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + additionalHttpHeaders.hashCode()
        return result
    }

    override fun toString(): String {
        return "Url(url=$url, additionalHttpHeaders=$additionalHttpHeaders)"
    }
}
