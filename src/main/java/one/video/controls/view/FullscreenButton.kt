/*
 * Control button that shows either the enter- or exit-fullscreen icon and description, following
 * the fullscreen controller it is given. Assigning fullscreenController moves the one
 * FullscreenListener from the old controller to the new one and syncs the icon at once. Click
 * listeners set from outside are only stored in clickListener, because the view's real listener is
 * the ActionListener installed in init.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import fullscreen.DefaultFullscreenController
import fullscreen.FullscreenController

import buttons.ControlButton

import actions.ActionListener

import android.content.Context
import android.util.AttributeSet
import android.view.View

class FullscreenButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ControlButton(
    context, attributeSet,
    R.drawable.ovp_controls_fullscreen_icon,
    R.string.ovp_controls_fullscreen_description
) {
    var clickListener: View.OnClickListener? = null

    private val controllerListener: FullscreenListener

    var fullscreenController: FullscreenController? = null
        set(value) {
            // The old controller is detached before the new one is attached, so the button never
            // stays subscribed to two controllers; assigning null only detaches. A non-null value
            // must be a DefaultFullscreenController, or the cast throws ClassCastException.
            field?.listeners?.remove(controllerListener)
            if (value != null) {
                value.listeners.add(controllerListener)
                updateIcon((value as DefaultFullscreenController).isFullscreen)
            }
            field = value
        }

    fun updateIcon(isFullscreen: Boolean) {
        if (isFullscreen) {
            contentDescription = context.getString(R.string.ovp_controls_exit_fullscreen_description)
            setImageResource(R.drawable.ovp_controls_exit_fullscreen_icon)
        } else {
            contentDescription = context.getString(R.string.ovp_controls_fullscreen_description)
            setImageResource(R.drawable.ovp_controls_fullscreen_icon)
        }
    }

    /**
     * Stores the listener instead of installing it, so outside callers cannot replace the
     * ActionListener set in init.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    init {
        // Calls super because this class's own override would only store the listener in
        // clickListener.
        super.setOnClickListener(ActionListener(9, this))

        controllerListener = FullscreenListener(this)
    }
}
