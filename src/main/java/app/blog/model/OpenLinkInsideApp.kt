package app.blog.model

/**
 * Feed event whose link is itself another BlogEvent.
 */
data class OpenLinkInsideApp(val linkRes: BlogEvent) : FeedEvent
