/*
 * Control button with the cast icon and no content description, whose tint is switched between an
 * active and an inactive color by setCastStatus.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import buttons.ControlButton

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

class CastButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ControlButton(
    context, attributeSet,
    R.drawable.ovp_controls_cast_icon,
    0
) {
    /**
     * Both colors are read once when the button is built, so later resource or theme changes do
     * not reach an existing button.
     */
    private val activeTint = context.getColor(R.color.ovp_controls_cast_icon_active_tint)
    private val inactiveTint = context.getColor(R.color.ovp_controls_cast_icon_inactive_tint)

    fun setCastStatus(isActive: Boolean) {
        // ColorStateList.valueOf gives one color for every state, so pressed or disabled states
        // get the same tint.
        imageTintList = ColorStateList.valueOf(if (isActive) activeTint else inactiveTint)
    }
}
