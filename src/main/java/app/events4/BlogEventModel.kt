package app.events4

/**
 * Base of the blog income events (donations, sales, subscriptions, payouts, refunds); each one
 * carries the time it happened.
 */
sealed class BlogEventModel {
    abstract val timestamp: Long
}
