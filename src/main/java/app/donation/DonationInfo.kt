/*
 * Chosen donation amount, currency and display title, printed under the name Donation.
 */
package app.donation

import java.math.BigDecimal

data class DonationInfo(
    val amount: BigDecimal,
    val currency: String,
    val title: String
) {
    override fun toString() = "Donation(amount=$amount, currency=$currency, title=$title)"
}
