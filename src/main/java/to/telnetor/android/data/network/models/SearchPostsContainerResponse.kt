/*
 * Post search result: matched posts plus a separate list of blogs.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class SearchPostsContainerResponse(
    val blogs: List<BlogFeedResponse>,
    val searchPosts: List<SearchPostResponse>,
)
