/*
 * Tag search results, where searchTags defaults to an empty list.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class SearchTagsContainerResponse(
    val searchTags: List<SearchTagResponse> = listOf()
)
