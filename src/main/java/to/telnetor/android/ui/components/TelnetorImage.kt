/*
 * Composables that load avatar and content images at a size given in pixels. The URL variants turn
 * the requested size into "mw"/"mh" query parameters and pass the resulting URI to Coil's
 * AsyncImage. The Photo avatars delegate to PhotoManagerImage instead. ContentImage first reduces
 * its LoadSize to pixels through resolvePixelSize, then appends only the dimensions that are
 * known.
 */
package to.telnetor.android.ui.components

import photomanager.Photo
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import to.telnetor.android.extensions.floatPixelsOf
import to.telnetor.android.extensions.pixelsOf
import to.telnetor.android.utils.toolkitext.PhotoManagerImage
import to.telnetor.mobile.R

@Composable
fun AvatarImage(
    url: String,
    loadSize: Float,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null
) {
    // The server scales the image to the requested max width and height
    val size = pixelsOf(loadSize).toString()
    // One converted value feeds both parameters, so the requested bound is square; buildUpon keeps
    // any query parameters already in url and appends these after them.
    val fullUrl = Uri.parse(url).buildUpon()
        .appendQueryParameter("mw", size)
        .appendQueryParameter("mh", size)
        .build()

    AsyncImage(
        model = fullUrl,
        contentDescription = null,
        modifier = modifier,
        placeholder = placeholder ?: painterResource(R.drawable.ic_noimage),
        error = error ?: painterResource(R.drawable.ic_noimage),
        contentScale = ContentScale.Fit
    )
}

@Composable
fun ContentImage(
    url: String,
    loadSpec: LoadSize,
    modifier: Modifier = Modifier,
    requestProvider: ((Uri) -> ImageRequest?)? = null,
    placeholder: Painter? = painterResource(R.drawable.ic_nopicture_bg),
    error: Painter? = painterResource(R.drawable.ic_nopicture_bg),
    contentScale: ContentScale = ContentScale.Fit,
    imageLoader: ImageLoader = ImageLoader(LocalContext.current)
) {
    val pixels = loadSpec.resolvePixelSize()

    var uri = Uri.parse(url)
    // The URI is rebuilt only when at least one dimension is known; Unspecified leaves url
    // unchanged.
    if (pixels.width != null || pixels.height != null) {
        uri = uri.buildUpon()
            .apply {
                // A null dimension is skipped, so width 200 with height null appends only mw=200.
                pixels.width?.let { appendQueryParameter("mw", it.toString()) }
                pixels.height?.let { appendQueryParameter("mh", it.toString()) }
            }
            .build()
    }

    AsyncImage(
        model = requestProvider?.invoke(uri) ?: uri,
        contentDescription = null,
        imageLoader = imageLoader,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        contentScale = contentScale,
    )
}

@Composable
fun AvatarImage(photo: Photo, loadSize: Size, modifier: Modifier = Modifier) {
    PhotoManagerImage(
        modifier = modifier,
        photo = photo,
        loadSize = loadSize,
        contentScale = ContentScale.Fit,
        placeholderResId = R.drawable.ic_noimage
    )
}

@Composable
fun AvatarImage(photo: Photo, loadSize: Float, modifier: Modifier = Modifier) {
    // The single Float is converted once per axis, giving a square Size such as 48 by 48 for both.
    AvatarImage(
        photo = photo,
        loadSize = Size(floatPixelsOf(loadSize), floatPixelsOf(loadSize)),
        modifier = modifier
    )
}

@Composable
fun LoadSize.resolvePixelSize(): LoadSize.Pixels {
    // Pixels pass through unchanged, Mixed converts only its height and keeps width as is, and
    // Unspecified yields two nulls.
    return when (this) {
        is LoadSize.Pixels -> this
        is LoadSize.Dp -> LoadSize.Pixels(
            width = width?.let { pixelsOf(it.value) },
            height = height?.let { pixelsOf(it.value) }
        )
        is LoadSize.Mixed -> LoadSize.Pixels(
            width = width,
            height = height?.let { pixelsOf(it.value) }
        )
        is LoadSize.Unspecified -> LoadSize.Pixels(null, null)
    }
}
