/*
 * A feed event carrying the server entity of a bought post for refresh.
 */
package app.blog.viewstate

import app.cache.entities.ServerEntity

data class UpdateAfterPostBuy(val postId: ServerEntity) : FeedEvent()
