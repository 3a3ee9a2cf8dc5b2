/*
 * Snapshot of the amount dialog: payment switch, entered amount, error flag, and renderable hint
 * and limit text.
 */
package app.callbacks

import app.ui.common2.ContentRenderer
import app.ui.common2.EmptyContent
import java.math.BigDecimal

data class PaidDialogState(
    val active: Boolean = false,
    val value: BigDecimal = BigDecimal.ZERO,
    val isError: Boolean = false,
    val placeholder: ContentRenderer = EmptyContent,
    val description: ContentRenderer = EmptyContent,
)
