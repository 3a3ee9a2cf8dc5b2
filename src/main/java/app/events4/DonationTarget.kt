/*
 * A BlogEventModel with a price, a ServerUser and a timestamp, plus a non-null target name.
 */
package app.events4

import java.math.BigDecimal

data class DonationTarget(
	val price: BigDecimal,
	val user: ServerUser,
	val targetName: String,
	override val timestamp: Long,
) : BlogEventModel()
