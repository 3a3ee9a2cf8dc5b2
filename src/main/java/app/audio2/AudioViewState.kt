package app.audio2

import app.video.QueueItem

/**
 *
 * UI state with the downloaded tracks count and the recently listened audio (latest first)
 * */
data class AudioViewState(
    val downloadedCount: Int?,
    val recentlyListened: List<QueueItem>
)
