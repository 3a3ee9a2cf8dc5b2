/*
 * Holds time codes, each pairing a media id with a Long value.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ViewStatTimeCodesResponse(
    val timeCodes: List<Item>,
) {
    @Keep
    data class Item(
        val mediaId: String,
        val timeCode: Long,
    )
}
