package app.videoview

/**
 * A request to show the fallback preview, with the flag it was requested with.
 */
data class FallbackRequest(val flag: Boolean)
