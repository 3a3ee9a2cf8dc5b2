/*
 * A BlogEventModel carrying a BigDecimal price, a ServerUser and a timestamp.
 */
package app.events4

import java.math.BigDecimal

data class DonationAuthor(
	val price: BigDecimal,
	val user: ServerUser,
	override val timestamp: Long,
) : BlogEventModel()
