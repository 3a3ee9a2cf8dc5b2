/*
 * A feed event carrying the server id of a subscription level to buy.
 */
package app.blog.viewstate

data class BuySubscriptionLevel(val levelServerId: String) : FeedEvent() {
    override fun toString(): String = "BuySubscription(levelServerId=$levelServerId)"
}
