/*
 * Identifies a user by server id, and prints as the name followed by the email in parentheses.
 */
package app.events4

data class ServerUser(
	val serverId: String,
	val name: String,
	val email: String,
) {

	override fun toString(
	) = "$name ($email)"
}
