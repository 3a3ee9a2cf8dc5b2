package app.feed.filter

import app.cache.entities.Tag

/**
 * Event replacing the selected tags. Only tags with a serverId are kept.
 */
data class Tags(val tags: Set<Tag>) : FeedUiState()
