/*
 * One subscriber's price, payments and subscription times; unsubscribedAt is nullable, unlike
 * subscribedAt.
 */
package app.events4

import java.math.BigDecimal

data class Subscriber(
	val userId: Long,
	val name: String,
	val price: BigDecimal,
	val payments: BigDecimal,
	val subscribedAt: Long,
	val isSubscribed: Boolean,
	val unsubscribedAt: Long?,
	val email: String,
)
