package app.photo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.cache.entities.PhotoEntity
import app.image.BitmapCacheSource
import app.ui.helpers.AppHelpers
import to.telnetor.android.R
import V0.j_2
import V0.k_2
import Y0.C0_2
import androidx.compose.ui.Modifier
private val defaultAlignment = k_2.c

@Composable
fun PhotoView(
    modifier: Modifier,
    photo: BitmapCacheSource,
    startTime: Long,
    placeholderAlpha: Float = 0F,
    alignment: j_2 = defaultAlignment,
    requestedSizeMode: Int = 0
) {
    val isInPreview = C0_2.a.current
    // In preview a static placeholder is drawn and no photo is loaded.
    val photoPainter: K0.c_2 = if (isInPreview) {
        app.videostream.ui.loadVectorPainter(R.drawable.placeholder_chat, 0)
    } else {
        // Keyed on photo only: later changes to startTime, placeholderAlpha or requestedSizeMode
        // do not reach an existing painter.
        remember(photo) {
            PhotoPainter(photo).also {
                it.startTime = startTime
                it.setInstant(false)
                if (placeholderAlpha > 0F) {
                    it.setInstant(false)
                }
                it.placeholderAlpha = placeholderAlpha
                it.requestedSizeMode = requestedSizeMode
            }
        }
    }
    AppHelpers.ColoredBoxWithPainter(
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
    alignment: j_2 = defaultAlignment,
    requestedSizeMode: Int = 0
) {
    return PhotoView(
        modifier,
        PhotoEntity(url),
        startTime,
        placeholderAlpha,
        alignment,
        requestedSizeMode
    )
}
