/*
 * Holds a blog's subscriber and post counts, both defaulting to zero.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class BlogCounterResponse(
    val subscribers: Int = 0,
    val posts: Int = 0,
)
