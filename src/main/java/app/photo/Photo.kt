/*
 * Composables that draw a photo from its url. In the layout preview they draw a fixed placeholder
 * drawable; otherwise a RemoteImagePainter remembered for each photo draws it, cropped by default.
 * PhotoViewFromUrl wraps a bare url in a PhotoEntity and hands everything to PhotoView.
 */
package app.photo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.cache.entities.PhotoEntity
import app.image.BitmapCacheSource
import app.ui.helpers.AppHelpers
import to.telnetor.android.R
import androidx.compose.foundation.Image
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
private val defaultAlignment = ContentScale.Crop

@Composable
fun PhotoView(
    modifier: Modifier,
    photo: BitmapCacheSource,
    startTime: Long,
    placeholderAlpha: Float = 0F,
    alignment: ContentScale = defaultAlignment,
    requestedSizeMode: Int = 0
) {
    val isInPreview = LocalInspectionMode.current
    // In inspection mode no RemoteImagePainter is created, so previews draw only the bundled
    // placeholder drawable.
    val photoPainter: Painter = if (isInPreview) {
        painterResource(R.drawable.placeholder_chat)
    } else {
        // Loaded by RemoteImagePainter from the photo's url: startTime is the requested
        // size packed as float bits (0 = none), requestedSizeMode the placeholder drawable (0 =
        // none). Keyed on photo only: later changes do not reach an existing painter.
        val placeholder = if (requestedSizeMode != 0) painterResource(requestedSizeMode) else ColorPainter(Color.Transparent)
        remember(photo) {
            // A zero startTime is replaced by a fixed packed default before the painter is built;
            // the cast requires photo to be a PhotoEntity, otherwise it throws ClassCastException.
            val size = if (startTime == 0L) 0x7fc000007fc00000L else startTime
            RemoteImagePainter((photo as PhotoEntity).url ?: "", size, placeholder)
        }
    }
    Image(
        photoPainter,
        null,
        modifier,
        contentScale = alignment
    )
}

@Composable
fun PhotoViewFromUrl(
    modifier: Modifier,
    url: String,
    startTime: Long = 0L,
    placeholderAlpha: Float = 0F,
    alignment: ContentScale = defaultAlignment,
    requestedSizeMode: Int = 0
) {
    // Every argument is passed through unchanged, so PhotoView's defaults and its remember(photo)
    // keying apply here as well.
    return PhotoView(
        modifier,
        PhotoEntity(url),
        startTime,
        placeholderAlpha,
        alignment,
        requestedSizeMode
    )
}
