/*
 * Holds a short level record: id, name, price and per-key prices.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * Each field has a default, so missing values read as empty or zero.
 */
@Keep
data class LevelShortResponse(
    val id: String = "",
    val name: String = "",
    val price: BigDecimal = BigDecimal.ZERO,
    val currencyPrices: Map<String, BigDecimal> = emptyMap()
)
