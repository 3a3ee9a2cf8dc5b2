/*
 * Holds a payment amount with its description, currency symbol and error flag.
 */
package post.state

import app.ui.common2.ContentRenderer
import java.math.BigDecimal

data class PaymentState(
    val value: BigDecimal,
    val description: ContentRenderer,
    val currencySymbol: String,
    val isError: Boolean
)
