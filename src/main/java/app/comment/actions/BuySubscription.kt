package app.comment.actions

/**
 * Carries only the server id of the subscription level to buy.
 */
data class BuySubscription(val levelServerId: String): PostEvent()

// The post page's navigation action for the same purchase (from BuySubscription.2.kt; its caller
// NavigationEffectHandler names it BuySubscription2).
data class BuySubscription2(
    val blogServerId: String,
    val levelServerId: String
) : PostAction()
