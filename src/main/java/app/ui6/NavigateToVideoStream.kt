/*
 * A Marker holding only a blog server id, as a string.
 */
package app.ui6

data class NavigateToVideoStream(
    val blogServerId: String,
) : Marker
