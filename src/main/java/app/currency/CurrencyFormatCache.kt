package app.currency

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Money formats of the device locale, one per ISO currency code, built on first use and kept.
 */
object CurrencyFormatCache {

    @JvmField
    val cache = LinkedHashMap<String, NumberFormat>()

    /** The currency format for [currency]; an unknown code keeps the locale's own currency. */
    @JvmStatic
    fun getFormat(currency: String): NumberFormat = synchronized(cache) {
        cache.getOrPut(currency) {
            NumberFormat.getCurrencyInstance(Locale.getDefault()).also { format ->
                runCatching { Currency.getInstance(currency) }.getOrNull()?.let { format.currency = it }
            }
        }
    }

    /** [amount] in [currency], e.g. 150 RUB gives "150,00 ₽" in a Russian locale. */
    @JvmStatic
    fun format(amount: BigDecimal, currency: String): String {
        val format = getFormat(currency)
        return synchronized(format) { format.format(amount) }
    }
}
