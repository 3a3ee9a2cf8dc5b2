/*
 * Snapshot of the donation amount field: parsed value, placeholder, description content and error
 * flag.
 */
package app.donate2

import app.ui.common2.ContentRenderer
import app.ui.common2.EmptyContent
import java.math.BigDecimal

data class DonationState(
    val value: BigDecimal = BigDecimal.ZERO,
    val placeholder: String = "",
    val description: ContentRenderer = EmptyContent,
    val isError: Boolean = false
)
