package app.profile.compose

/**
 * Badge of a subscription level shown next to its title; count may be null when the server sent none.
 */
data class ServerBadge(
    val count: Int?,
)
