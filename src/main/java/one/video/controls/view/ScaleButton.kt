/*
 * Control button that mirrors a scale controller's current ScaleType by switching between fit and
 * crop icons and descriptions. Assigning scaleController moves the one ScaleListener from the old
 * controller to the new one and applies the current type right away. Click listeners set from
 * outside are only stored in clickListener, because the view's real listener is the ActionListener
 * set in init.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import buttons.ControlButton
import buttons.ScaleListener

import actions.ActionListener

import android.content.Context
import android.util.AttributeSet
import android.view.View

import scaling.ScaleController
import scaling.ScaleType

class ScaleButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ControlButton(
    context, attributeSet,
    R.drawable.ovp_controls_scale_fit_icon,
    R.string.ovp_controls_scale_fit_description
) {
    private val controllerListener: ScaleListener

    var scaleController: ScaleController? = null
        set(value) {
            // The old controller is detached before the new one is attached; assigning null only
            // detaches and leaves the last icon showing.
            field?.listeners?.remove(controllerListener)
            if (value != null) {
                value.listeners.add(controllerListener)
                updateIcon(value.scaleType)
            }
            field = value
        }

    var clickListener: View.OnClickListener? = null

    /**
     * Only FIT and CROP change the button. Any other ScaleType returns early and keeps the
     * previous icon and description.
     */
    fun updateIcon(scaleType: ScaleType) {
        when (scaleType) {
            ScaleType.FIT -> {
                contentDescription = context.getString(R.string.ovp_controls_scale_fit_description)
                setImageResource(R.drawable.ovp_controls_scale_fit_icon)
            }
            ScaleType.CROP -> {
                contentDescription = context.getString(R.string.ovp_controls_scale_crop_description)
                setImageResource(R.drawable.ovp_controls_scale_crop_icon)
            }
            else -> return
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    init {
        // Calls super because the override above would only store the listener.
        super.setOnClickListener(ActionListener(12, this))

        controllerListener = ScaleListener(this)
    }
}
