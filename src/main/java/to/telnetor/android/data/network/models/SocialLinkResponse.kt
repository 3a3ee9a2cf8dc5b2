/*
 * Holds one social link as a type string and a URL.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class SocialLinkResponse(
    val type: String = "",
    val url: String = ""
)
