/*
 * Builds a map from a deep link holding the referrer, a direct flag and each utm_ query parameter.
 * The map is filled completely first and then published in one volatile write.
 */
package to.telnetor.android.domain.interactors

import android.net.Uri

class UtmParamsExtractor {
    @Volatile
    var utmParams: Any? = null

    /**
     * Collects the referrer and the utm_* query parameters of a deep link.
     */
    fun collectUtmParams(referrer: Uri?, deepLinkUri: Uri) {
        utmParams = LinkedHashMap<String, String>().apply {
            if (referrer != null) {
                put("referer", referrer.toString())
                // is_direct is set for any referrer whose authority differs, including a null
                // authority; without a referrer, neither key is written.
                if (referrer.authority != "app.client.example") {
                    put("is_direct", "true")
                }
            }
            deepLinkUri.queryParameterNames.forEach { name ->
                if (name.startsWith("utm_", ignoreCase = true)) {
                    val value = deepLinkUri.getQueryParameter(name) ?: return@forEach
                    this[name] = value
                }
            }
        }
    }
}
