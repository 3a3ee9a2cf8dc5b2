/*
 * Root event that carries a stream's server id and compares by that value.
 */
package app.events2

data class ComplainStream(
        val streamServerId: String
) : RootEvent()
