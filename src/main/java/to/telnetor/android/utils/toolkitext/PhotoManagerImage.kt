package to.telnetor.android.utils.toolkitext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.cache.entities.PhotoEntity
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation

import photomanager.Photo

/**
 * Shows [photo] loaded through the app's image loader (Coil) at [loadSize] pixels; a photo
 * without url shows the placeholder.
 */
@Composable
fun PhotoManagerImage(
    modifier: Modifier = Modifier,
    photo: Photo,
    loadSize: Size = Size.Unspecified,
    isCircle: Boolean = false,
    round: Float = 0f,
    contentScale: ContentScale = ContentScale.Fit,
    placeholderResId: Int = 0
) {
    val context = LocalContext.current
    // The request is rebuilt only when photo changes. Later changes to loadSize, isCircle, round
    // or placeholderResId alone are not applied to an existing request.
    val request = remember(photo) {
        ImageRequest.Builder(context)
            .data((photo as? PhotoEntity)?.url)
            .apply {
                if (loadSize.isSpecified && loadSize.width >= 1f && loadSize.height >= 1f) {
                    size(loadSize.width.toInt(), loadSize.height.toInt())
                }
                // A corner radius takes precedence over the circle shape.
                if (round > 0f) {
                    transformations(RoundedCornersTransformation(round))
                } else if (isCircle) {
                    transformations(CircleCropTransformation())
                }
                if (placeholderResId != 0) {
                    placeholder(placeholderResId)
                    error(placeholderResId)
                }
            }
            .build()
    }
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale
    )
}
