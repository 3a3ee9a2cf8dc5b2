/*
 * Has the same fields as DonationAuthor; only its BlogEventModel subtype tells the two apart.
 */
package app.events4

import java.math.BigDecimal

data class DonationDialog(
	val price: BigDecimal,
	val user: ServerUser,
	override val timestamp: Long,
) : BlogEventModel()
