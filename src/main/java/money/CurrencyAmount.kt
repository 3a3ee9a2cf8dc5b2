package money

import app.currency.CurrencyFormatCache
import app.jalronor.AmountLimit
import app.ui.common2.ResourceString
import java.math.BigDecimal

/**
 * The limit for [currency] out of a per-currency limit map (OnlineConfigV1.payment), formatted, with
 * the message [resourceId] that shows it (the formatted sum is its argument). A currency absent from
 * the map gives 0.
 */
fun Map<String, BigDecimal>.buildCurrencyAmount(currency: String, resourceId: Int): AmountLimit {
    val sum = this[currency] ?: BigDecimal.ZERO
    val sumString = CurrencyFormatCache.format(sum, currency)
    return AmountLimit(sum, sumString, ResourceString(resourceId, sumString))
}
