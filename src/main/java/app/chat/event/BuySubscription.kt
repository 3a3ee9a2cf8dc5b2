/*
 * Subscription action carrying the blog and level server ids to buy.
 */
package app.chat.event

data class BuySubscription(val blogServerId: String, val levelServerId: String) : SubscriptionAction()
