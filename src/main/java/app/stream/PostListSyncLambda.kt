package app.stream

import app.blog.model.FeedEvent
import app.tasks2.RenderTarget

/**
 * Hands the post list to inAppSync's a call and returns its result.
 */
suspend fun RenderTarget.syncPosts(posts: List<FeedEvent>) = inAppSync.a(posts)
