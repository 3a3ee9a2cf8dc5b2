/*
 * Draws a round clickable icon button, and turns an ImageSizeSpec into a pixel size for loading an
 * image: a fraction of the screen width, with the height taken from the aspect ratio.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import to.telnetor.android.utils.ImageSizeSpec

/** A round button of [size] showing [painter] tinted with [tint]. */
@Composable
fun TelnetorCircleButton(
    onClick: () -> Unit,
    painter: Painter,
    modifier: Modifier = Modifier,
    tint: Color,
    size: Dp,
) {
    // Clipping before clickable keeps the touch ripple inside the circle; size applies only to the
    // icon, so the button's outer size comes from modifier or the icon.
    Box(
        modifier = modifier.clip(CircleShape).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painter = painter, contentDescription = null, modifier = Modifier.size(size), tint = tint)
    }
}

/** The pixel size to request an image of [spec] at, from the screen width. */
@Composable
fun calculateLoadSizePx(spec: ImageSizeSpec): LoadSize.Pixels {
    // Example: a screenWidthDp of 360 at density 2.0 is 720px, and a widthFraction of 0.5 gives
    // 360px.
    val widthPx = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.toFloat() * density } * spec.widthFraction
    // Height is the width divided by aspectRatio, so 360px at 1.5 gives 240; toInt truncates both
    // values.
    return LoadSize.Pixels(widthPx.toInt(), (widthPx / spec.aspectRatio).toInt())
}
