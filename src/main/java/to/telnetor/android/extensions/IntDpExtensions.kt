package to.telnetor.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

// Whole pixels for a whole number of dp (the kit's switch thumb offset and player indicator).
@Composable
fun Int.dpToPx(): Int {
    val density = LocalDensity.current
    return with(density) { this@dpToPx.dp.roundToPx() }
}

// Whole pixels for a size in dp (image load sizes in query parameters).
@Composable
fun pixelsOf(dp: Float): Int {
    val density = LocalDensity.current
    return with(density) { dp.dp.roundToPx() }
}

@Composable
fun floatPixelsOf(dp: Float): Float {
    val density = LocalDensity.current
    return with(density) { dp.dp.toPx() }
}
