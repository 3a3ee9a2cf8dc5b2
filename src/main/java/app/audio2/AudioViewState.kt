package app.audio2

/**
 *
 * UI state with the downloaded tracks count and the recently listened releases
 * */
data class AudioViewState(
    val downloadedCount: Int?,
    val recentlyListened: List<RecentlyListenedRelease>
)
