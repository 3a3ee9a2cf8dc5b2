/*
 * Pairs a post ID with a blog ID; equality compares both strings.
 */
package to.telnetor.android.domain.models

import androidx.annotation.Keep

@Keep
data class PostAndBlogServerId(
    val postId: String,
    val blogId: String
)
