/*
 * Data state carrying blog and target server ids, compared by both fields.
 */
package app.author.coroutines

data class DonatPayment(
    val blogServerId: String,
    val targetServerId: String
) : IdleStateBase()
