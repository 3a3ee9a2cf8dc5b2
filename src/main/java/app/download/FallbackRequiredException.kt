package app.download

import java.io.IOException

/**
 * Thrown by a source that cannot play the item as it is, so the player swaps in the network
 * fallback source for it (see AudioPlayerListener.onPlayerError).
 */
class FallbackRequiredException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
