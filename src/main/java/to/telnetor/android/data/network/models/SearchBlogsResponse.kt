/*
 * Blog search results, where each Item pairs a BlogResponse with its rank.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class SearchBlogsResponse(
    val searchBlogs: List<Item> = listOf()
) {
    @Keep
    data class Item(
        val rank: Float,
        val blog: BlogResponse
    )
}
