/*
 * Pairs a PostResponseCompact with its list of PostUnitResponse entries.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class MediaPostItem(
    val post: PostResponseCompact,
    val media: List<PostUnitResponse>
)
