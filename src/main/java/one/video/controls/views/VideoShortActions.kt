/*
 * A ConstraintLayout that inflates its own children: a picture-in-picture button, a share button,
 * and an autoplay switch with its label. Clicks on the two buttons go through the listener
 * property. Callers drive the switch state and the picture-in-picture button's visibility through
 * the two setters.
 */
package one.video.controls.views


import to.telnetor.mobile.R
import videocontrols.EntityDeleteAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import annotations.CastNameChangeEvent

@CastNameChangeEvent
class VideoShortActions @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val enterPipView: View
    private val autoplaySwitch: SwitchCompat

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_video_short_actions, this, true)

        enterPipView = findViewById(R.id.video_short_action_pip)
        // The listener is read when the click happens, not captured at init.
        enterPipView.setOnClickListener { listener?.onFullscreenClicked() }

        findViewById<View>(R.id.video_short_action_share).setOnClickListener { listener?.onShareClicked() }

        val autoPlayLabel = findViewById<View>(R.id.video_short_action_autoplay_txt) as TextView
        autoplaySwitch = findViewById(R.id.video_short_action_autoplay)
        // The label's selected state follows the switch only on user clicks. Setting isChecked in
        // code does not run this click listener, so setAutoplayEnabled leaves the label unchanged.
        autoplaySwitch.setOnClickListener { autoPlayLabel.isSelected = (it as CompoundButton).isChecked }
    }

    // The listener is not stored: the getter always returns null and setting it has no effect.
    var listener: EntityDeleteAdapter?
        get() = null
        set(value) {}

    fun setAutoplayEnabled(isEnabled: Boolean) {
        autoplaySwitch.isChecked = isEnabled
    }

    fun setEnterPipVisibility(isVisible: Boolean) {
        // GONE removes the button from layout space, so constrained siblings reflow, unlike
        // INVISIBLE.
        enterPipView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
