/*
 * Binds a player view and its controls to a VideoViewState, and undoes that binding. It supplies
 * three PlayerViewCallbacks2 instances (modes 1 to 3) as its start, stop and error callbacks. It
 * copies fullscreen changes from control events into the view model, and applies scale and
 * translation transforms to the player view while keeping the latest transform in Compose state.
 * detachView releases the layout listener, controls, gesture controller and popup, then resets
 * fullscreen and the attached controls.
 */
package app.videoview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ui.common2.Callbacks
import one.video.controls20.SimpleControlsView
import one.video.view.OneVideoPlayerView

class PlayerViewBinder2(
    viewModel: VideoViewState
) : Callbacks, Id.q_2, we.c_2, ld.a_2 {
    val viewModel: VideoViewState = viewModel

    /**
     * Assigned outside this class; detachView clears its callbacks and then nulls it, so a later
     * detach skips that block.
     */
    var gestureController: we.j_2? = null
    /**
     * getOnStart returns this instance; coverListener serves getOnStop and gestureListener serves
     * getOnError.
     */
    val playbackListener: PlayerViewCallbacks2 = PlayerViewCallbacks2(this.viewModel, this, 1)
    val isFullscreen: MutableState<Boolean> = mutableStateOf(false)
    val coverListener: PlayerViewCallbacks2 = PlayerViewCallbacks2(this.viewModel, this, 2)
    /**
     * Last transform passed to onTransformChanged; null until the first one arrives.
     */
    val transformState: MutableState<ControlsViewTransform?> = mutableStateOf(null)
    val gestureListener: PlayerViewCallbacks2 = PlayerViewCallbacks2(this.viewModel, this, 3)

    /**
     * Only Id.i_2 events carry a fullscreen flag, and it is written only when the view model's
     * fullscreen state exists; all other events are ignored.
     */
    fun handleControlsEvent(controlsUiEvent: Y5.h_2) {
        if (controlsUiEvent is Id.i_2) {
            val isFullscreen = this.viewModel.isFullscreen
            if (isFullscreen != null) {
                isFullscreen.value = controlsUiEvent.a
            }
        }
    }

    fun detachView(view: VideoControlsLayout) {
        val vm = this.viewModel
        // The reference is cleared only while it still points at this view, so detaching an older
        // view does not drop a newer one.
        if (vm.viewRef?.get() == view) {
            vm.viewRef = null
        }
        // The view model itself is the layout-change listener, so it has to be removed here to
        // stop layout callbacks from the detached view.
        view.removeOnLayoutChangeListener(vm)
        val player = view.player
        player.setPlayer(null)
        val controls: SimpleControlsView = view.controls
        controls.setUiEventsListener(null)
        controls.setTransformController(null)
        val gestureController = this.gestureController
        if (gestureController != null) {
            gestureController.e(null)
            gestureController.i(null)
            gestureController.a = null
            gestureController.k = null
            gestureController.l = null
            gestureController.m = null
            gestureController.n = null
            if (gestureController.f.e()) {
                gestureController.b()
            }
            this.gestureController = null
        }
        controls.setPlayer(null)
        // A popup menu still open on the controls is dismissed so it does not stay on screen after
        // the view is detached.
        val popupMenu = controls.P.d
        if (popupMenu != null) {
            popupMenu.dismiss()
        }
        val ref = this.viewModel
        // Fullscreen is reset and the attached controls are cleared last, after all listeners and
        // players have been unset.
        val isFullscreen = ref.isFullscreen
        if (isFullscreen != null) {
            isFullscreen.value = false
        }
        ref.attachedControls.value = null
    }

    /**
     * A null transform restores identity, meaning scale 1 and translation 0.
     */
    fun applyTransform(view: OneVideoPlayerView, transform: ControlsViewTransform?) {
        view.scaleX = if (transform != null) transform.scaleX else 1.0f
        view.scaleY = if (transform != null) transform.scaleY else 1.0f
        view.translationX = if (transform != null) transform.translateX else 0.0f
        view.translationY = if (transform != null) transform.translateY else 0.0f
    }

    override fun getOnStop(): Function1<*, *>? {
        return this.coverListener
    }

    override fun getOnError(): Function1<*, *>? {
        return this.gestureListener
    }

    /**
     * Each call writes Unit to controlsEvent as a signal to its observers.
     */
    override fun setControlsVisible(visible: Boolean) {
        this.viewModel.controlsEvent.value = Unit
    }

    override fun getOnStart(): Function1<*, *>? {
        return this.playbackListener
    }

    /**
     * The transform is applied at once to the player of the currently attached layout, if there is
     * one, and is also stored in transformState. For example, (2, 2, 10, 0) doubles the view's
     * size and shifts it 10 px right.
     */
    override fun onTransformChanged(scaleX: Float, scaleY: Float, translateX: Float, translateY: Float) {
        val transform = ControlsViewTransform(scaleX, scaleY, translateX, translateY)
        this.viewModel.viewRef?.let { ref ->
            ref.get()?.let { container ->
                (container as? VideoControlsLayout)?.let { layout ->
                    layout.player?.let { playerView ->
                        applyTransform(playerView, transform)
                    }
                }
            }
        }
        this.transformState.value = transform
    }
}
