/*
 * Holds a discount as an optional percent plus a map from currency code strings to exact
 * BigDecimal prices, empty when not given.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class PromoDiscountResponse(
    val percent: Int? = null,
    val currencyPrices: Map<String, BigDecimal> = emptyMap()
)
