/*
 * Builds a label whose whole look is set in code at construction, so a layout only needs to place
 * it: a background drawable, padding, and white medium-weight sans-serif text at size 13.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.player.state.CastTextViewState
import units.DimensionConverter

class CastTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs, 0) {
    var helper: CastTextViewState? = null

    init {
        setBackgroundResource(R.drawable.bg_cast)
        // Left and right padding use one converted value and top and bottom use another, so the
        // text sits evenly inside the background.
        setPadding(
            DimensionConverter.convert(1, 8).toInt(),
            DimensionConverter.convert(1, 6).toInt(),
            DimensionConverter.convert(1, 8).toInt(),
            DimensionConverter.convert(1, 6).toInt(),
        )
        setTextColor(Color.WHITE)
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
        setTextSize(13f)
    }
}
