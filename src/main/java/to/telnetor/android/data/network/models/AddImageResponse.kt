/*
 * Holds four image fields as strings, each defaulting to an empty string.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class AddImageResponse(
    val id: String = "",
    val type: String = "",
    val url: String = "",
    val rendition: String = ""
)
