package urls

import hashing.UrlKeys

/**
 * Compares media URLs by their key (UrlKeys.keyOf): a changed query or fragment alone is no change.
 */
object UrlCompare {
    fun isChanged(oldUrl: String, newUrl: String): Boolean =
        UrlKeys.keyOf(oldUrl) != UrlKeys.keyOf(newUrl)
}
