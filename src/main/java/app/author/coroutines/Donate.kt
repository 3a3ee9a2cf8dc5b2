/*
 * Data state holding one target id, compared by value, under EmptyStateBase.
 */
package app.author.coroutines

data class Donate(
    val targetId: String
) : EmptyStateBase()
