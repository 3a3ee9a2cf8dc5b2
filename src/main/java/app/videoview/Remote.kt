package app.videoview

import app.media.stream.StreamSource

/**
 * PreparedVideo variant that carries only a stream source.
 */
public data class Remote(
    val videoSource: StreamSource,
) : PreparedVideo {}
