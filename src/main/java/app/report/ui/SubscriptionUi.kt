/*
 * Composable helpers that put photos and images on screen, choosing between a local file or
 * content loader and the cached or remote photo views. Sizes given in dp go through
 * StringFormats.dpToPx and are packed into one Long, with width in the upper 32 bits and height in
 * the lower, as raw float bits. PhotoView, PhotoViewFromUrl and RemoteImagePainter receive that
 * packed Long. The file also holds remembered launchers for the system photo picker, and turns
 * SizeSpec variants into PxSize using the current density.
 */
package app.report.ui

import android.content.ContentResolver
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.ui6.DpHeight
import app.ui6.DpSize
import app.ui6.PxSize
import app.cache.entities.PhotoEntity
import app.image.BitmapCacheSource
import app.photo.PhotoView
import app.photo.PhotoViewFromUrl
import app.photo.RemoteImagePainter
import android.util.TypedValue
import util.StringFormats
import kotlin.math.roundToInt
import app.ui6.SizeSpec
import app.state.SubscriptionLevel
import app.theme.AppShapes
import app.theme.AppTheme

@Composable
fun ShowPhoto(
	photo: BitmapCacheSource,
	sizePacked: Long,
	modifier: Modifier
) {
	PhotoView(modifier, photo, sizePacked, 0f, ContentScale.Crop, 2131233572)
}

@Composable
fun ShowScaledPhoto(
	photo: BitmapCacheSource,
	size: Float,
	modifier: Modifier
) {
	// Both values come from the same call with the same arguments, so the packed width and height
	// are always equal.
	val sizeW = StringFormats.dpToPx(TypedValue.COMPLEX_UNIT_DIP, size)
	val sizeH = StringFormats.dpToPx(TypedValue.COMPLEX_UNIT_DIP, size)
	// width in the upper 32 bits, height in the lower 32 bits, both as raw float bits
	val sizeP = (sizeW.toRawBits().toLong() shl 32) or (sizeH.toRawBits().toLong() and 0xffffffffL)
	// Callers must pass a PhotoEntity, because any other BitmapCacheSource makes this cast throw
	// ClassCastException.
	val entity = photo as PhotoEntity
	val path = entity.url
	if(path != null && path.startsWith("file://")) {
		LoadImage(
			entity.url!!, sizeP, modifier,
			painterResource(2131233572)
		)
	} else {
		ShowPhoto(photo, sizeP, modifier)
	}
}

@Composable
fun ShowUrlImage(
	url: String,
	size: Float,
	modifier: Modifier
) {
	val sizeW = StringFormats.dpToPx(TypedValue.COMPLEX_UNIT_DIP, size)
	val sizeH = StringFormats.dpToPx(TypedValue.COMPLEX_UNIT_DIP, size)
	val sizeP = (sizeW.toRawBits().toLong() shl 32) or (sizeH.toRawBits().toLong() and 0xffffffffL)
	if(url.startsWith("file://")) {
		LoadImage(
			url, sizeP, modifier,
			painterResource(2131233572)
		)
	} else {
		// The pixel size is rounded to a whole number, so 48.6 becomes "49". It is added as both
		// mw and mh, after any query the URL already has.
		val sizePx = StringFormats.dpToPx(TypedValue.COMPLEX_UNIT_DIP, size).roundToInt().toString()
		val u = Uri.parse(url).buildUpon()
		u.appendQueryParameter("mw", sizePx)
		u.appendQueryParameter("mh", sizePx)
		val urlF = u.build().toString()
		PhotoViewFromUrl(modifier, urlF, sizeP, 0f, ContentScale.Crop, 2131233572)
	}
}

@Composable
fun LevelSelectButton(
	selectedLevel: SubscriptionLevel,
	modifier: Modifier,
	onClick: () -> Unit
) {
	Button(
		onClick = onClick,
		modifier = modifier.fillMaxWidth().height(69.dp),
		colors = ButtonDefaults.buttonColors(
			containerColor = AppTheme.colors.buttonSecondaryBackground,
			contentColor = AppTheme.textColors.body2
		),
		shape = AppShapes.button,
		elevation = null,
		contentPadding = PaddingValues(14.dp)
	) {
		SubscriptionLevelLabel(selectedLevel)
	}
}

@Composable
fun ShowContentImage(
	url: String,
	sizePacked: Long,
	modifier: Modifier,
	alignment: ContentScale
) {
	// The scheme check is remembered per url. Content URIs load through LoadImage, and every other
	// url is wrapped in a PhotoEntity that is also remembered per url.
	if(remember(url) {
			url.startsWith(ContentResolver.SCHEME_CONTENT)
		}) {
		LoadImage(
			url, sizePacked,  modifier,
			painterResource(2131233574),
		alignment)
	} else {
		val photo = remember(url) {
			PhotoEntity(url)
		}
		PhotoView(modifier, photo, sizePacked, 0f, alignment, 2131233574)
	}
}

@Composable
fun LoadImage(
	url: String,
	sizePacked: Long,
	modifier: Modifier,
	errorRes: Painter,
	alignment: ContentScale = ContentScale.Crop
) {
	// The painter is keyed on url alone, so a new sizePacked or errorRes with the same url keeps
	// using the earlier painter.
	Image(remember(url) {
		RemoteImagePainter(url, sizePacked, errorRes)
	},
		null,
	modifier, contentScale = alignment)
}

@Composable
fun rememberPickSingleImage(
	onAttach: (Uri?) -> Unit
): ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?> {
	// The wrapper is remembered on onAttach, so the launcher keeps one callback until onAttach
	// changes. The Uri is null when the picker closes without a choice.
	return rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia(), remember(onAttach) {
		{ uri: Uri? -> onAttach(uri) }
	})
}

@Composable
fun rememberPickImagesWithLimit(
	onAttach: (List<Uri>) -> Unit
): ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>> {
	// the default limit is the system picker's maximum, or Int.MAX_VALUE without it
	return rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(), remember(onAttach) {
		{ uris: List<Uri> -> onAttach(uris) }
	})
}

@Composable
fun SizeSpec.rememberSizeConstraints(): PxSize {
	// The density is read from the composition, so the pixel result follows the density of the
	// screen.
	return toSizeConstraints(LocalDensity.current)
}

/**
 * Null dimensions stay null. For DpHeight the width is passed through unconverted, and only the
 * height is rounded to pixels.
 */
fun SizeSpec.toSizeConstraints(density: Density): PxSize {
	return when(this) {
		is PxSize -> this
		is DpSize -> PxSize(
			width?.let { with(density) { it.roundToPx() } },
			height?.let { with(density) { it.roundToPx() } }
		)
		is DpHeight -> PxSize(
			width,
			height?.let { with(density) { it.roundToPx() } }
		)
	}
}

@Composable
fun DpSize.rememberPackedSize(): Long {
	val constraints = toSizeConstraints(LocalDensity.current)
	// A missing dimension packs as 0f. For example, width 100 px and height null put the bits of
	// 100f in the upper half and zero in the lower half.
	val width = constraints.width?.toFloat() ?: 0f
	val height = constraints.height?.toFloat() ?: 0f
	return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
}
