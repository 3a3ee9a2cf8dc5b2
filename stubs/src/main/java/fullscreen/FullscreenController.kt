// Stand-in for the fullscreen state holder of the video player SDK (the SDK is not served): it
// keeps whether the player is fullscreen and tells the registered listeners when that changes.
package fullscreen

import java.util.concurrent.CopyOnWriteArrayList

class FullscreenController {
    var isFullscreen: Boolean = false

    val listeners: MutableList<FullscreenHandler.Listener> = CopyOnWriteArrayList()

    fun notifyListeners(fullscreen: Boolean) {
        for (listener in listeners) listener.onFullscreenChanged(fullscreen)
    }
}

/** The SDK's default controller (the one its fullscreen button expects) is this one here. */
typealias DefaultFullscreenController = FullscreenController

interface FullscreenHandler {
    interface Listener {
        fun onFullscreenChanged(fullscreen: Boolean)
    }
}
