package app.stream

import app.blog.model.FeedEvent
import app.tasks2.RenderTarget

/**
 * Hands one post to imageStore's a call and returns its result.
 */
suspend fun RenderTarget.syncPost(post: FeedEvent) = imageStore.a(post)
