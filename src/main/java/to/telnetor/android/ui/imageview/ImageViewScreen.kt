/*
 * Shows a full-screen image viewer on black: a ViewPager2 of images hosted inside Compose, with a
 * close button that pops the navigation back stack. Each image is loaded through a small state
 * machine. loadImage keeps a remembered LoadState and composes an image request only while that
 * state is Loading, handing the request a listener built from the same state. ImageLceView
 * crossfades between a spinner, the caller's content for a loaded drawable, and an error view
 * whose retry button writes Loading back, which makes loadImage compose the request again.
 */
package to.telnetor.android.ui.imageview

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.viewpager2.widget.ViewPager2
import coil.compose.AsyncImage
import coil.request.ImageRequest
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.ImageViewInput
import to.telnetor.android.ui.ImagesPageTransformer
import to.telnetor.android.ui.LoadState
import to.telnetor.android.ui.components.ContentImage
import to.telnetor.android.ui.components.LoadSize
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.initSystemBars
import to.telnetor.mobile.R

/**
 * One color serves both as the screen background and as the color handed to initSystemBars.
 */
private val BackgroundColor = Color.Black

@Composable
fun ImageViewScreen(input: ImageViewInput, navController: NavController) {
    // The insets padding comes before background, so the black fill covers only the area inside
    // the status and navigation bars.
    Box(
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .background(BackgroundColor)
    ) {
        ImagesPager(input, Modifier.fillMaxSize())
        // Declared after the pager in the same Box, so it is drawn on top of the pages at the
        // top-start corner.
        IconButton(
            onClick = { navController.popBackStack() },
            modifier = Modifier.align(Alignment.TopStart),
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null, tint = Color.White)
        }
    }
    // Runs on every recomposition of this screen, not once.
    initSystemBars(BackgroundColor, false)
}

@Composable
fun ImageViewScreenContent(url: String) {
    ImageLceView(url, Modifier.fillMaxSize(), ComposableSingletons.zoomableImage)
}

@Composable
fun LoadImageError(refresh: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(R.drawable.ic_attention), contentDescription = null)
        Spacer(height = 5.dp)
        Text(text = stringResource(R.string.error_content_load), style = AppTypography.body)
        // The click calls refresh directly, so the caller decides what a retry does.
        Button(
            onClick = refresh,
            modifier = Modifier.padding(start = 16.dp),
            contentPadding = PaddingValues(4.dp),
        ) {
            Text(text = stringResource(R.string.retry))
        }
    }
}

@Composable
fun ImageLceView(
    url: String,
    modifier: Modifier,
    content: @Composable BoxWithConstraintsScope.(Drawable) -> Unit
) {
    // BoxWithConstraints supplies maxWidth and maxHeight, so the load can be sized to the space
    // this view actually gets.
    BoxWithConstraints(modifier) {
        val drawLoadState = loadImage(url, maxWidth, maxHeight)
        // Crossfade is keyed on the current LoadState value, so each write to the state animates
        // the swap between spinner, content and error.
        Crossfade(targetState = drawLoadState.value) {
            when (it) {
                is LoadState.Loading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(color = ThemeColors.accent)
                    }
                }
                is LoadState.Empty -> {
                    content(it.value)
                }
                is LoadState.Error -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Keyed on the state object, so the lambda stays the same across
                        // recompositions. Writing Loading makes loadImage compose a fresh request
                        // on the next pass.
                        val refreshContent = remember(drawLoadState) { { drawLoadState.value = LoadState.Loading } }
                        LoadImageError(refreshContent)
                    }
                }
            }
        }
    }
}

@Composable
private fun loadImage(url: String, width: Dp, height: Dp): MutableState<LoadState<Drawable>> {
    // Remembered without keys, so it starts as Loading once for this composition position and
    // keeps its value across recompositions.
    val loadState = remember { mutableStateOf<LoadState<Drawable>>(LoadState.Loading) }
    // The image is composed only while loading; its listener moves the state on
    if (loadState.value is LoadState.Loading) {
        // A new listener is built on each recomposition while loading, always wrapping the same
        // state.
        val loadImageListener = ImageLoadListener(loadState)
        val context = LocalContext.current
        // Both branches below build their request through this lambda, so either image composable
        // reports to the same listener.
        val requestProvider = { data: Any? ->
            ImageRequest.Builder(context)
                .data(data)
                .listener(loadImageListener)
                .build()
        }
        val imageModifier = Modifier.fillMaxSize()
        // A string without a scheme gives a null scheme and falls to the ContentImage branch.
        val uri = Uri.parse(url)
        // File URIs go straight to AsyncImage; every other URL goes through ContentImage with a
        // fixed size.
        if (uri.scheme == "file") {
            AsyncImage(
                model = requestProvider(url),
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Fit,
            )
        } else {
            ContentImage(
                url,
                LoadSize.Dp(width, height),
                imageModifier,
                requestProvider = requestProvider,
                contentScale = ContentScale.Fit,
            )
        }
    }
    // Returned as MutableState rather than State so ImageLceView can write Loading back for a
    // retry.
    return loadState
}

@Composable
fun ImagesPager(input: ImageViewInput, modifier: Modifier) {
    // Throws ClassCastException if the composition's context is not a FragmentActivity. The
    // adapter is given this activity.
    val activity = LocalContext.current as FragmentActivity
    // Keyed on input, so a new input starts again from its own selectedIndex. For example, 7 with
    // three images becomes 2, and -1 becomes 0. The image list must be non-empty, because
    // coerceIn(0, -1) throws.
    val currentImageIndex = rememberSaveable(input) {
        mutableStateOf(input.selectedIndex.coerceIn(0, input.images.size - 1))
    }
    AndroidView(
        factory = { context ->
            ViewPager2(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                // The pager is built only once, in factory, so the adapter keeps the input it was
                // created with.
                val pagerAdapter = ImagesPagerAdapter(activity, input)
                adapter = pagerAdapter
                // The callback is registered before setCurrentItem, so it is in place when the
                // saved page is selected.
                registerOnPageChangeCallback(ImageIndexCallback(currentImageIndex, pagerAdapter))
                setPageTransformer(ImagesPageTransformer())
                // The value is clamped again and applied without smooth scrolling, so the pager
                // opens directly on the saved page.
                setCurrentItem(currentImageIndex.value.coerceIn(0, input.images.size - 1), false)
            }
        },
        modifier = modifier,
    )
}
