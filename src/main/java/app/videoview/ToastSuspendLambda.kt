/*
 * Posts one ShowAlert with isError set and the video_playback_error string as its message to the
 * EventBus instance; the coroutine scope argument is never read.
 */
package app.videoview

import app.common.AppStrings
import app.events.EventBus
import app.events2.ShowAlert
import to.telnetor.android.R

class ToastSuspendLambda(
    @JvmField val viewModel: VideoViewState
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        EventBus.instance().m(
            ShowAlert(
                message = AppStrings.getString(
                    R.string.video_playback_error,
                    "getString(...)"
                ),
                isError = true
            )
        )
    }
}
