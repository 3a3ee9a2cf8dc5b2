/*
 * Builds Compose modifiers that size a media unit from its pixel width and height, and converts dp
 * floats to pixels using the current composition density. getImageUnitSize picks one of three
 * layouts and returns it, logging the chosen size only when verbose diagnostics are on.
 */
package to.telnetor.android.extensions

import android.content.Context
import android.util.Log

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import kotlin.math.max
import kotlin.math.min

import ru.pelraro.toolkit.diagnostics.Diagnostics

private const val maxHeightRatio = 0.6f
private const val minWidth = 320f
private const val DefaultAspectRatio = 1.7777778f

fun Modifier.getImageUnitSize(
    context: Context,
    width: Int,
    height: Int
): Modifier {
    // Kept as a lambda so the description string is built only when verbose logging is enabled.
    val size: () -> String
    val result = when {
        // Portrait or square input: for 1080x1920 on a 2400 px screen at density 3, the cap is
        // 2400*0.6/3 = 480 dp, so the height becomes min(1920, 480) = 480 dp at full width.
        width > 0 && height > 0 -> if (width <= height) {
            // Height is limited to a share of the screen height, converted to dp
            val h = (context.resources.displayMetrics.heightPixels * maxHeightRatio) / context.resources.displayMetrics.density
            val v = min(height.toFloat(), h)
            val w = max(v * width / height, minWidth)
            size = { "{w = $w h = $v ratio = ${w/v}} (vertical)" }
            this.height(v.dp).fillMaxWidth()
        } else {
            // Landscape input keeps the source ratio across the full width.
            val aspectRatio = width.toFloat() / height
            size = { "aspectRatio = ${width.toFloat() / height} (horizontal)" }
            this.fillMaxWidth().aspectRatio(aspectRatio)
        }
        else -> {
            // A zero or negative width or height falls back to the default ratio at full width.
            size = { "$DefaultAspectRatio (default)" }
            this.fillMaxWidth().aspectRatio(DefaultAspectRatio)
        }
    }
    // Verbose diagnostics are written only when enabled
    if (Diagnostics.isVerboseEnabled) {
        Log.println(Log.VERBOSE, "[OkVideo]", "unit=width = $width, height = $height, size = ${size()}")
    }
    return result
}

@Composable
fun Float.roundDpToPx(): Int {
    // Reading LocalDensity means these helpers can only be called from composable code.
    val density = LocalDensity.current
    return with(density) { this@roundDpToPx.dp.roundToPx() }
}

@Composable
fun Float.dpToPx(): Float {
    val density = LocalDensity.current
    return with(density) { this@dpToPx.dp.toPx() }
}

/**
 * Keeps the content clear of the system bars (status and navigation bars).
 */
fun Modifier.systemInsetsPadding(): Modifier = this.systemBarsPadding()
