/*
 * Holds the parameters of one video data request as a value, with equality, hashing and a readable
 * form over all six fields: URI, HTTP method, request headers, position, length and flags.
 */
package player

import android.net.Uri

class OneVideoDataSpec(
    val uri: Uri,
    val httpMethod: String,
    val httpRequestHeaders: Map<String, String>,
    val position: Long,
    val length: Long,
    val flags: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneVideoDataSpec) {
            return false
        }
        if (uri != other.uri) {
            return false
        }
        if (httpMethod != other.httpMethod) {
            return false
        }
        if (httpRequestHeaders != other.httpRequestHeaders) {
            return false
        }
        if (position != other.position) {
            return false
        }
        if (length != other.length) {
            return false
        }
        if (flags != other.flags) {
            return false
        }
        return true
    }

    /**
     * Folds the same six fields with multiplier 31, so specs that are equal also hash equal.
     * Headers contribute through the map's own hashCode, which ignores entry order.
     */
    override fun hashCode(): Int {
        var hash = uri.hashCode()
        hash = 31 * hash + httpMethod.hashCode()
        hash = 31 * hash + httpRequestHeaders.hashCode()
        hash = 31 * hash + position.hashCode()
        hash = 31 * hash + length.hashCode()
        hash = 31 * hash + flags.hashCode()
        return hash
    }

    override fun toString(): String {
        return "OneVideoDataSpec(uri=$uri, httpMethod=$httpMethod, httpRequestHeaders=$httpRequestHeaders," +
                " position=$position, length=$length, flags=$flags)"
    }

}
