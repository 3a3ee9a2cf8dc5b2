/*
 * Describes one promo by string id and type, with nullable discount, trial, count, description and
 * end time parts.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PromoResponse(
    val id: String,
    val type: PromoType,
    val discount: PromoDiscountResponse?,
    val description: String? = null,
    val endTime: Long? = null,
    val count: PromoCountResponse? = null,
    val trial: PromoTrialResponse? = null,
) {
    /**
     * The constant names are lowercase, so any name-based mapping has to produce these exact
     * spellings.
     */
    enum class PromoType {
        unknown, trial, discount
    }
}
