package images

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import app.report.ui.LoadImage

/**
 * The cover at url (a content/file uri or a remote address), cropped to fill the box that holds it;
 * it is loaded at the box's size. An empty url draws nothing, so the box's background shows.
 */
@Composable
fun BoxWithConstraintsScope.CoverPreview(url: String) {
    if (url.isEmpty()) return
    // The loader takes the size packed as float bits: width in the high 32 bits, height in the low.
    val size = (constraints.maxWidth.toFloat().toRawBits().toLong() shl 32) or
        (constraints.maxHeight.toFloat().toRawBits().toLong() and 0xffffffffL)
    LoadImage(url, size, Modifier.fillMaxSize(), ColorPainter(Color.Transparent), ContentScale.Crop)
}
