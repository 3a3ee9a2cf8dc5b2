package to.telnetor.android.data.network.models

import common.HasId
import androidx.annotation.Keep

@Keep
data class SearchPostResponse(
    val blog: BlogResponse,
    val post: PostResponse,
    val headline: HeadlineResponse
) : HasId {
    /**
     * The result's identity is the post's id, not the blog's id.
     */
    override val id: String
        get() = post.id
}
