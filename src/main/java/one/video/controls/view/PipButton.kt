/*
 * Control button with the picture-in-picture icon and description. Clicks go to an ActionListener
 * created at construction, and pipController is only held.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import playback.PipController

import buttons.ControlButton

import actions.ActionListener

import android.content.Context
import android.util.AttributeSet

class PipButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ControlButton(
    context, attributeSet, R.drawable.ovp_controls_pip_icon, R.string.ovp_controls_pip_description
) {
    var pipController: PipController? = null
        set(value) {
            field = value
        }

    init {
        // There is no override here, so a later setOnClickListener call replaces this listener.
        setOnClickListener(ActionListener(10, this))
    }
}
