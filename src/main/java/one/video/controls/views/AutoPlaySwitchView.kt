/*
 * A SwitchCompat that starts unchecked, hides its on/off text and draws its thumb and track from
 * the app's own switch drawables.
 */
package one.video.controls.views


import to.telnetor.mobile.R
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import annotations.CastNameChangeEvent

@CastNameChangeEvent
class AutoPlaySwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchCompat(context, attrs, 0) {

    init {
        isChecked = false 
        // A fixed string tag, set once here and not read by this class.
        tag = "dynamic_theme_ignored"
        showText = false
        setThumbResource(R.drawable.switch_thumb)
        setTrackResource(R.drawable.switch_track)
    }
}
