package to.telnetor.android.utils.toolkitext

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import c0.g_2

import photomanager.Photo

@Composable
fun PhotoManagerImage(
    modifier: Modifier = Modifier,
    photo: Photo,
    loadSize: Long = g_2.b,
    isCircle: Boolean = false,
    round: Float = 0f,
    contentScale: ContentScale = ContentScale.b,
    placeholderResId: Int = 0
) {
    // The painter is rebuilt only when photo changes. Later changes to loadSize, isCircle, round
    // or placeholderResId alone are not applied to an existing painter.
    val painter = remember(photo) {
        PhotoAsyncPainter(photo).also {
            it.loadSize = loadSize
            it.setCircle(isCircle)
            // A corner radius takes precedence over the circle shape.
            if (round > 0f) it.setCircle(false)
            it.round = round
            it.placeholderResId = placeholderResId
        }
    }
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale
    )
}
