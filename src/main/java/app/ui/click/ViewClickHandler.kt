/*
 * Routes a click by kind. Kind 1 starts casting from a player binder, kind 2 hands the click to
 * YoutubeFullscreenClick, and kind 16 runs an error view's retry. Every other kind sends a seek
 * event through a SeekBarController. target is cast to the type its kind expects, and a mismatch
 * throws at click time.
 */
package app.ui.click

import android.os.SystemClock
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.PopupWindow
import app.analytics.FeedTracker
import app.player.events.SeekVideoEvent
import app.ui.helpers.AppHelpers
import app.videoview.PlayerViewBinder2
import app.videoview.Source
import app.videoview.VideoPlayerController
import app.videoview.VkPlayerSource
import app.youtube.player.YoutubePlayerUnit
import seekbar.impl.SeekBarController
import one.video.controls.view.ErrorView
import to.telnetor.android.ui.videoview.PauseReason
import kotlin.math.abs

internal class ViewClickHandler(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
        1 -> {
            val tag = target
            val binder = tag as PlayerViewBinder2
            val viewModel = binder.viewModel
            val source = viewModel.source
            // The source value may be null, and in that case no controller is taken and the logged
            // URL is null.
            val sourceData = source.value as Source?
            val videoWrapper =
                if (sourceData != null) {
                    val oldTag = sourceData.stage.value as VideoPlayerController?
                    oldTag
                } else {
                    null
                }

            // A URL is only found when the stage controller is a VkPlayerSource. For any other
            // controller, orDefaultUrl receives null.
            val currentStream = (videoWrapper as? VkPlayerSource)
                ?.playerWrapper?.source?.preferredUri()
            val sourceUrl = currentStream?.first
            FeedTracker.logFeedEvent(
                eventId =
                    "OkPlayer.Chromecast.Click",
                0L,
                name =
                    FeedTracker.orDefaultUrl(sourceUrl?.toString()),
            )

            val isCastAvailable = viewModel.cast.isConnected()
            // The start time is recorded only when no cast session is connected at the moment of
            // the click.
            if (!isCastAvailable) {
                FeedTracker.startRealtime = SystemClock.elapsedRealtime()
            }

            // The source is read again rather than reusing the earlier value. The pause is sent
            // before playPostUnit runs.
            val sourceData2 = source.value as Source?
            if (sourceData2 != null) {
                val oldTag = sourceData2.stage.value as VideoPlayerController?
                val videoPlayerController2 = oldTag
                // A controller that is present is paused with the CAST_CLICK reason. With no
                // source or no controller, no pause is sent.
                videoPlayerController2?.onPause(PauseReason.CAST_CLICK)
            }

            // The cast starts for the view model's unit whatever the connection state was.
            viewModel.cast.playPostUnit(viewModel.unit)
            return
        }
        2 -> {
            YoutubeFullscreenClick(target as YoutubePlayerUnit).onClick(view)
            return
        }
        16 -> {
            val tag = target
            val view2 = tag as ErrorView
            view2.retryRunnable.run()
            return
        }
        else -> {
            val tag = target
            val controller = tag as SeekBarController
            val attached = controller.actionHandler
            // With no action handler attached, the click sends no seek event.
            if (attached != null) {
                attached.handleAction(
                    SeekVideoEvent(
                        if (controller.suppressed) {
                            -9223372036854775807L
                        } else {
                            // A suppressed controller sends the fixed negative constant above, and
                            // any other controller sends 0.
                            0L
                        },
                    ),
                )
            }

            return
        }
        }
    }
}
