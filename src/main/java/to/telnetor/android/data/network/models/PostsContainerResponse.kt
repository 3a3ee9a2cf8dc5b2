/*
 * Bundles a list of blog feed entries with a list of posts; neither list has a default value.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PostsContainerResponse(
    val blogs: List<BlogFeedResponse>,
    val posts: List<PostResponse>,
)
