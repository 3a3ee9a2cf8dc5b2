/*
 * Builds a "sound only" label entirely in code, with a state dispatcher that wraps a consumer
 * built for this view. It uses the same background, padding, white colour, typeface and size 13 as
 * CastTextView, plus a leading cast icon, so the two labels look alike.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.video.controls.StateDispatcher
import app.video.controls.ViewStateConsumer
import units.DimensionConverter

class SoundOnlyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAGS
) : AppCompatTextView(context, attrs, defStyleAttr) {
    val stateHolder: StateDispatcher

    init {
        setBackgroundResource(R.drawable.bg_cast)
        // The icon goes in the left slot, and the zero IDs leave the top, right and bottom slots
        // empty.
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cast, 0, 0, 0)
        // Sets the gap between the icon and the text.
        setCompoundDrawablePadding(DimensionConverter.convert(1, 4).toInt())
        setPadding(
            DimensionConverter.convert(1, 8).toInt(),
            DimensionConverter.convert(1, 6).toInt(),
            DimensionConverter.convert(1, 8).toInt(),
            DimensionConverter.convert(1, 6).toInt(),
        )
        // The text comes from a string resource, so it follows the device locale.
        setText(R.string.sound_only)
        setTextColor(Color.WHITE)
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
        setTextSize(13f)
        stateHolder = StateDispatcher(ViewStateConsumer(this, 3))
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
