package app.comment.actions

/**
 * Carries only the server id of the subscription level to buy.
 */
data class BuySubscription(val levelServerId: String): PostEvent()
