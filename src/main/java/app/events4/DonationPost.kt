/*
 * A BlogEventModel with a price, a ServerUser and a timestamp, plus a post title.
 */
package app.events4

import java.math.BigDecimal

data class DonationPost(
	val price: BigDecimal,
	val user: ServerUser,
	val postTitle: String,
	override val timestamp: Long,
) : BlogEventModel()
