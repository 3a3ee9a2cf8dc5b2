/*
 * Carries one access entry for each checked media item.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class CheckMediaAccessResponse(
    val accesses: List<Item>,
) {

    /**
     * No field has a default, and only hasAccessTill may be null.
     */
    @Keep
    data class Item(
        val id: String,
        val hasAccess: Boolean,
        val accessStatus: String,
        val hasAccessTill: Long?,
        val isForever: Boolean,
    )
}
