package hashing

import java.net.URI

/**
 * The key of a media URL: the URL without its query and fragment, so the same file under a new
 * signature or size parameter keeps its key. A URL that does not parse is its own key.
 */
object UrlKeys {
    fun keyOf(url: String): String {
        val uri = try {
            URI(url)
        } catch (e: Exception) {
            return url
        }
        if (uri.isOpaque) return url
        return buildString {
            uri.scheme?.let { append(it).append("://") }
            uri.rawAuthority?.let { append(it) }
            append(uri.rawPath ?: "")
        }
    }
}
