/*
 * A popup action asking to buy one subscription level of a blog.
 */
package app.blog.viewstate

data class BuySubscription(
    val blogServerId: String,
    val levelServerId: String
) : PopupAction()
