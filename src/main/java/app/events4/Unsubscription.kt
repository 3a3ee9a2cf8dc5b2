/*
 * The only event here without price or period: just user, level name and timestamp.
 */
package app.events4

data class Unsubscription(val user: ServerUser, val levelName: String, override val timestamp: Long): BlogEventModel()
