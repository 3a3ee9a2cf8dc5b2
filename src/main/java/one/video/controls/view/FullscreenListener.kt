package one.video.controls.view

import fullscreen.FullscreenHandler

/**
 * Keeps the fullscreen button's icon in step with its controller.
 */
class FullscreenListener(private val button: FullscreenButton) : FullscreenHandler.Listener {
    override fun onFullscreenChanged(fullscreen: Boolean) {
        button.updateIcon(fullscreen)
    }
}
