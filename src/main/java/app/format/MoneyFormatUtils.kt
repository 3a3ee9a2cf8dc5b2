/*
 * Holds a number format with space grouping and comma decimals, and formats amounts through
 * CurrencyFormatCache as RUB.
 */
package app.format

import app.currency.CurrencyFormatCache
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

internal object MoneyFormatUtils {

    /**
     * For example 1234.5 prints as 1 234,5, with at most two fraction digits.
     */
    val amountFormat = DecimalFormat(
        "#,##0.##",
        DecimalFormatSymbols().apply {
            groupingSeparator = ' '
            decimalSeparator = ','
        }
    )

    fun formatAmount(number: BigDecimal): String {
        return CurrencyFormatCache.format(number, "RUB")
    }
}
