/*
 * Holds integer counts under audioFile, okVideo and image, none nullable.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class MediaCountersData(
    val audioFile: Int,
    val okVideo: Int,
    val image: Int
)
