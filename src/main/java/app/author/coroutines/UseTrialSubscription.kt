/*
 * An immutable value that pairs a level id and a promo id as a load continuation.
 */
package app.author.coroutines

data class UseTrialSubscription(
    val levelId: String,
    val promoId: String,
) : LoadContinuation()
