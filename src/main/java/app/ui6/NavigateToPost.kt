package app.ui6

import app.cache.entities.LookupKeyEntity as ServerEntity

/**
 * postId is non-null here, unlike in NotificationItemViewState; commentServerId may stay null.
 */
data class NavigateToPost(
    val postId: ServerEntity,
    val commentServerId: Long?,
) : Marker
