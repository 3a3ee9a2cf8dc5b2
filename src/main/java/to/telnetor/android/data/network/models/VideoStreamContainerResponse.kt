/*
 * Wraps the list of video streams returned in one response.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class VideoStreamContainerResponse(
    val streams: List<VideoStreamResponse>,
)
