package to.telnetor.android.extensions

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The dp size a post's video slot takes for a unit of [width] x [height] (the unit's pixel size;
 * 0 when unknown, then 16:9): the screen width at the unit's aspect ratio, scaled down to at most
 * 0.6 of the screen height, as the image units are (PostUnitView).
 */
fun Context.convertUnitSizeToDp(width: Int, height: Int): Modifier {
    val metrics = resources.displayMetrics
    val screenWidth = metrics.widthPixels / metrics.density
    val maxHeight = metrics.heightPixels / metrics.density * 0.6f
    val ratio = if (width > 0 && height > 0) height.toFloat() / width else 9f / 16f
    var slotWidth = screenWidth
    var slotHeight = screenWidth * ratio
    if (slotHeight > maxHeight) {
        slotWidth *= maxHeight / slotHeight
        slotHeight = maxHeight
    }
    return Modifier.size(slotWidth.dp, slotHeight.dp)
}
