/*
 * Subscription action carrying the URL of a blog to open.
 */
package app.chat.event

data class GoToBlog(val blogUrl: String) : SubscriptionAction()
