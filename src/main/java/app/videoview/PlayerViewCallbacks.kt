/*
 * Exposes listener objects built around one VideoViewState as the start, stop and error callbacks,
 * and detaches a PlayerView from that state. unbind removes the view's listeners and player, then
 * resets the state's preview visibility and layout rect.
 */
package app.videoview

import androidx.media3.ui.PlayerView
import app.ui.common2.Callbacks

internal class PlayerViewCallbacks(
    private val owner: VideoViewState,
) : Callbacks {

    val controllerVisibilityListener = PlayerViewBinder(owner, 1)
    val fullscreenListener = PlayerViewBinder(owner, 2)
    val layoutChangeListener = MultiLambda(owner, 4, this)

    fun unbind(view: PlayerView) {
        val state = owner
        val ref = state.viewRef
        // The reference is dropped only if it still equals this view, so a state already pointing
        // at another view keeps it.
        if (ref != null && ref.get() == view) {
            state.viewRef = null
        }
        // The state object itself is the layout-change listener being removed.
        view.removeOnLayoutChangeListener(state)
        view.setFullscreenButtonClickListener(null)
        view.setControllerVisibilityListener(null as PlayerView.ControllerVisibilityListener?)
        view.setPlayer(null)
        state.previewVisibleState?.value = false
        state.layoutRect.value = null
    }

    /**
     * Start returns controllerVisibilityListener and stop returns fullscreenListener.
     */
    override fun getOnStart(): Function1<Any?, Any?> = controllerVisibilityListener

    override fun getOnStop(): Function1<Any?, Any?> = fullscreenListener

    /**
     * layoutChangeListener also holds this callbacks object, unlike the other two listeners.
     */
    override fun getOnError(): Function1<Any?, Any?> = layoutChangeListener
}
