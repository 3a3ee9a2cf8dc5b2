package app.blog.model

/**
 * The current user's ban in a stream chat: none, banned by the stream, or banned for a time
 * window (epoch milliseconds).
 */
sealed class BanState {
    object None : BanState()

    object ByStream : BanState()

    data class Window(
        val startMillis: Long,
        val endMillis: Long,
    ) : BanState()
}
