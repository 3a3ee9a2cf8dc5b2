/*
 * Immutable UI state of the donation input. Every field defaults to off, zero, empty or null, and
 * DonationViewModel replaces it either whole or by copy.
 */
package app.donation

import app.ui.common2.ContentRenderer
import app.ui.common2.EmptyContent
import java.math.BigDecimal

data class DonationState(
    val enabled: Boolean = false,
    val available: Boolean = false,
    val visible: Boolean = false,
    val active: Boolean = false,
    val value: BigDecimal = BigDecimal.ZERO,
    val placeholder: String = "",
    val description: ContentRenderer = EmptyContent,
    val isError: Boolean = false,
    val donation: DonationInfo? = null
)
