// Stand-in for the video player SDK's picture-in-picture manager (that SDK is not served): it only
// keeps the player the app hands it; the SDK's own picture-in-picture window controls are not
// reproduced (the activity's default picture-in-picture window is used).
package one.video.pip

import androidx.activity.ComponentActivity
import one.video.player.OneVideoPlayer

class PipManager(val activity: ComponentActivity) {
    /** The player shown in picture-in-picture. */
    var player: OneVideoPlayer? = null
}
