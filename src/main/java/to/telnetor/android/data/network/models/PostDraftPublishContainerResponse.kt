/*
 * Wraps a single post, which must be supplied and has no default.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PostDraftPublishContainerResponse(
    val post: PostResponse
)
