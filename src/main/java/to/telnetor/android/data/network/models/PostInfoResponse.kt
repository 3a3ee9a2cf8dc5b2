/*
 * Holds a post id and an optional title; the id defaults to empty.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PostInfoResponse(
    val id: String = "",
    val title: String? = null,
)
