/*
 * A BlogEventModel event holding a price, user and post title, plus the overridden timestamp.
 */
package app.events4

import java.math.BigDecimal

data class PostPurchase(val price: BigDecimal, val user: ServerUser, val postTitle: String, override val timestamp: Long): BlogEventModel()
