/*
 * Holds one donation record: user name, source kind, optional target name, amount, date and email.
 */
package app.events4

import java.math.BigDecimal

data class BlogDonate(
	val userName: String,
	val source: DonationKind,
	val targetName: String?,
	val amount: BigDecimal,
	val date: Long,
	val email: String,
)
