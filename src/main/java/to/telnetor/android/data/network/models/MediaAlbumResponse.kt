/*
 * Carries a list of media post items, each a post with units.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class MediaAlbumResponse(
    val mediaPosts: List<MediaPostItem>
)
