/*
 * A submitted payment: amount, currency code, and the amount formatted for display.
 */
package app.callbacks

import java.math.BigDecimal

data class Paid(
    val amount: BigDecimal,
    val currency: String,
    val title: String,
)
