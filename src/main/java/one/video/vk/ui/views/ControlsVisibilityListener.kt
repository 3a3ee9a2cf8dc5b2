package one.video.vk.ui.views

/** Told when the player's on-screen controls are shown or hidden. */
fun interface ControlsVisibilityListener {
    fun onControlsVisibilityChanged(visible: Boolean)
}
