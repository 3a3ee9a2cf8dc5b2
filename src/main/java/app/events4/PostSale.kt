/*
 * Flat record of one post sale: user name, post title, amount, date and email.
 */
package app.events4

import java.math.BigDecimal

data class PostSale(
	val userName: String,
	val postTitle: String,
	val amount: BigDecimal,
	val date: Long,
	val email: String,
)
