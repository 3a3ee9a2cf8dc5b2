/*
 * Pairs a decimal limit with its text form and a rendered message, defaulting to empty.
 */
package app.jalronor

import app.ui.common2.ContentRenderer
import app.ui.common2.EmptyContent
import java.math.BigDecimal

data class AmountLimit(val sum: BigDecimal = BigDecimal.ZERO, val sumString: String = "", val message: ContentRenderer = EmptyContent)
