/*
 * Prices in RUB, EUR and USD as BigDecimal, each defaulting to zero, with @Keep so the class is
 * not stripped.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class CurrencyPrices(
    val RUB: BigDecimal = BigDecimal.ZERO,
    val EUR: BigDecimal = BigDecimal.ZERO,
    val USD: BigDecimal = BigDecimal.ZERO,
)
