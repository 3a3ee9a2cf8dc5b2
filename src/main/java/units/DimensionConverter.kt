package units

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts a size in a TypedValue unit (1 is dp, 2 is sp) to pixels of the device's display.
 */
object DimensionConverter {
    fun convert(unit: Int, value: Int): Float =
        TypedValue.applyDimension(unit, value.toFloat(), Resources.getSystem().displayMetrics)
}
