package app.blog.model

// Events of the feed and root screens handled by the feed (the classes beside it).
interface FeedEvent
