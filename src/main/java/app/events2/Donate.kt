/*
 * Root event that carries a blog server id and a nullable numeric post id.
 */
package app.events2

data class Donate(
        val blogServerId: String,
        val postNumId: Long?
) : RootEvent()
