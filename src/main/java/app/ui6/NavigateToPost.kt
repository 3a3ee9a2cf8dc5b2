/*
 * A Marker holding a post lookup key and an optional comment server id.
 */
package app.ui6

import app.cache.entities.LookupKeyEntity

data class NavigateToPost(
    val postId: LookupKeyEntity,
    val commentServerId: Long?,
) : Marker
