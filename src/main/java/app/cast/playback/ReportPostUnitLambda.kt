package app.cast.playback

import app.events2.ShowAlert
import app.network.call.toVideoData
import cast.CastMedia
import kotlinx.coroutines.CoroutineScope
import app.blog.model.Pause
import org.json.JSONObject
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.videoview.PauseReason
import video.StreamType

/**
 * A lambda that reports a post unit playback to the Chromecast device and pauses video playback
 * on a phone.
 */
internal class ReportPostUnitLambda(
    private val playerHolder: CastController,
    private val postUnit: PostUnit,
    private val postUnitId: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            // The pause is posted before the source is resolved, so it is sent even when a later
            // step fails.
            playerHolder.videoEvents.post(Pause(PauseReason.CAST_START))
            // Casting starts at the saved position of this unit, or at 0 when none is stored.
            val startPosition = playerHolder.videoInteractor.getUnitPosition(postUnit.id) ?: 0L
            val source = postUnit.toVideoData().selectSource()
            // With no source, toString on null gives the text "null".
            val src = source?.url.toString()
            // No source gives an empty type, and any stream kind other than HLS or DASH is sent as
            // MP4.
            val mineType = when (source?.type) {
                null -> null
                StreamType.HLS -> "application/x-mpegurl"
                StreamType.DASH -> "application/dash+xml"
                else -> "video/mp4"
            } ?: ""
            val castPostUnit = CastMedia(postUnit.title, postUnit.preview, src, mineType, postUnit.duration, JSONObject().apply {
                // ReportPlaybackStateLambda reads POST_UNIT_ID back from the current item to match
                // playback state to this unit.
                put("POST_UNIT_ID", postUnitId)
                put("POST_UNIT_URL", source?.url.toString())
            })
            playerHolder.startCasting(postUnitId, castPostUnit, startPosition)
        }
            .onFailure {
                // Any exception above resets the cast state and shows a toast instead of
                // propagating.
                playerHolder.resetState()
                playerHolder.rootInteractor.sendEvent(ShowAlert(playerHolder.application.getString(R.string.text_getting_video_info_failed), showAsToast = true))
            }
    }
}
