/*
 * Logo-only control button with no description. attributeSet has no default, so every caller
 * passes it, even null.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import buttons.ControlButton

import android.content.Context
import android.util.AttributeSet

class VKLogoButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : ControlButton(
    context, attributeSet, R.drawable.ovp_controls_vk_logo,
    0
)
