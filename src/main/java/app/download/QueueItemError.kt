package app.download

import app.events2.PlayerEvent

/**
 * Why the current queue item failed to play: a network failure (the track may play again once the
 * connection is back) or any other failure.
 */
sealed class QueueItemError(val error: Throwable) : PlayerEvent

class NetworkFailure(error: Throwable) : QueueItemError(error)

class GenericFailure(error: Throwable) : QueueItemError(error)

class FileNotFoundFailure(error: Throwable) : QueueItemError(error)
