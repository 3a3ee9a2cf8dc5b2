/*
 * Wraps loaded VideoStreamData as the present case of VideoStreamDataState.
 */
package to.telnetor.android.ui.videostream

data class Present(val data: VideoStreamData) : VideoStreamDataState
