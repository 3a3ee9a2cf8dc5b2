/*
 * One tag search hit: the tag with its integer rank.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class SearchTagResponse(
    val rank: Int,
    val tag: TagResponse
)
