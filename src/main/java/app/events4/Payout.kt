/*
 * A BlogEventModel with a price, a ServerUser, a PayoutStatus, a destination string and a
 * timestamp.
 */
package app.events4

import java.math.BigDecimal

data class Payout(
	val price: BigDecimal,
	val user: ServerUser,
	val payoutSystem: PayoutStatus,
	val destination: String,
	override val timestamp: Long,
) : BlogEventModel()
