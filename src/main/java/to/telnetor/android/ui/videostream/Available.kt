/*
 * Stream state when loaded: refresh, end and consumption flags plus content.
 */
package to.telnetor.android.ui.videostream

internal data class Available(
    val refreshing: Boolean,
    val isEnded: Boolean,
    val isConsumingStream: Boolean,
    val content: Content
) : VideoStreamState
