/*
 * Holds a post's id with an optional title and publish time, both null when absent.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PostStatResponse(
    val id: String,
    val title: String? = null,
    val publishTime: Long? = null,
)
