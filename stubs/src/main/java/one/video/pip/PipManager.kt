// Stand-in for the video player SDK's picture-in-picture manager (that SDK is not served): it keeps the
// player the app hands it and, through the app's own controller (app.pip.PipController), the activity's
// picture-in-picture params and actions in step with that player, whose buttons' receiver acts on it; leaving the app while it plays
// (MainActivity.onUserLeaveHint) enters picture-in-picture. The SDK's own window controls are not reproduced.
package one.video.pip

import android.graphics.Rect
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.pip.PipController
import kotlinx.coroutines.launch
import one.video.player.ExoOneVideoPlayer
import one.video.player.OneVideoPlayer
import pip.userLeaveHints

class PipManager(val activity: ComponentActivity) {
    /** Where the video is on screen: the picture-in-picture window opens from there. */
    var sourceRectHint: () -> Rect? = { null }

    val controller = PipController(activity) { sourceRectHint() }

    /** The player shown in picture-in-picture. */
    var player: OneVideoPlayer? = null
        set(value) {
            field = value
            val exo = (value as? ExoOneVideoPlayer)?.exoPlayer
            if (controller.player !== exo) {
                controller.player?.removeListener(controller.playerListener)
                exo?.addListener(controller.playerListener)
                controller.player = exo
                controller.actionReceiver.target = exo
            }
            controller.updatePipParams(exo)
        }

    init {
        activity.lifecycleScope.launch {
            userLeaveHints.collect {
                if (player?.isPlaying == true) activity.enterPictureInPictureMode(controller.buildPipParams(controller.player))
            }
        }
    }
}
