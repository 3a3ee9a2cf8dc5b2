/*
 * Root event that carries a comment's server id and compares by that value.
 */
package app.events2

data class ComplainComment(
        val commentServerId: String
) : RootEvent()
