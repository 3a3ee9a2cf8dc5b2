package app.cast.playback

import app.okvideo.OkVideoSources
import cast.CastMedia
import one.video.player.model.VideoContentType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.blog.model.Pause
import org.json.JSONObject
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.ui.videoview.PauseReason
import app.ui.helpers.AppHelpers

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
            playerHolder.appEventBus.send(Pause(PauseReason.CAST_START))
            // Casting starts at the saved position of this unit, or at 0 when none is stored.
            val startPosition = postUnit.id?.let { AppHelpers.getAppHolder().postUnitPositionInteractor.findEntity(it)?.position } ?: 0L
            // The stream the unit's urls offer first: live HLS, DASH, HLS, then the largest MP4.
            val source = OkVideoSources.fromUnit(postUnit)?.preferredUri()
            // With no source, the load fails and the alert is shown.
            val src = source?.first?.toString() ?: error("No playable source")
            // No source gives an empty type, and any stream kind other than HLS or DASH is sent as
            // MP4.
            val mineType = when (source?.second) {
                null -> null
                VideoContentType.HLS -> "application/x-mpegurl"
                VideoContentType.DASH -> "application/dash+xml"
                else -> "video/mp4"
            } ?: ""
            val castPostUnit = CastMedia(postUnit.title, postUnit.preview, src, mineType, postUnit.duration, JSONObject().apply {
                // ReportPlaybackStateLambda reads POST_UNIT_ID back from the current item to match
                // playback state to this unit.
                put("POST_UNIT_ID", postUnitId)
                put("POST_UNIT_URL", source?.first.toString())
            })
            playerHolder.startCasting(postUnitId, castPostUnit, startPosition)
        }
            .onFailure {
                if (it is CancellationException) throw it
                // Any other exception above resets the cast state and shows a toast instead of
                // propagating.
                playerHolder.reset()
                playerHolder.rootInteractor.sendEventAsync(RootEvent.ShowAlert(playerHolder.application.getString(R.string.text_getting_video_info_failed), true))
            }
    }
}
