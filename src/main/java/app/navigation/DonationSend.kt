/*
 * Holds one DonationSendInput, encoded through DonationSendSerializer.
 */
package app.navigation

import app.donate.DonationSendInput
import kotlinx.serialization.Serializable

@Serializable(with = DonationSendSerializer::class)
data class DonationSend(
    val input: DonationSendInput
)
