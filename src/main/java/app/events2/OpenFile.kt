/*
 * FileAction holding a path that is private, so outside code cannot read it directly.
 */
package app.events2

data class OpenFile(private val path: String) : FileAction
