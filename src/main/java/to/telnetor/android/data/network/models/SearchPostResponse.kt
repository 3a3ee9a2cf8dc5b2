/*
 * A post search hit with its blog and headline.
 */
package to.telnetor.android.data.network.models

import common.Identifiable
import androidx.annotation.Keep

@Keep
data class SearchPostResponse(
    val blog: BlogResponse,
    val post: PostResponse,
    val headline: HeadlineResponse
) : Identifiable {
    /**
     * Identity is the wrapped post's id.
     */
    override val id: String
        get() = post.id
}
