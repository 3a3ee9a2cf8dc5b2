package postlogic

/** Loading state of a post's media: not asked yet, loading, or loaded with its result. */
sealed class MediaState

object MediaIdle : MediaState()

object MediaLoading : MediaState()

data class MediaLoaded(val result: Result<*>) : MediaState()
