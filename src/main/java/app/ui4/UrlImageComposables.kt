/*
 * Compose helpers that show the first image a loader finds among a list of URLs, and that run a
 * callback on each lifecycle event of an owner. The image composable keeps the decoded bitmap and
 * a loading flag in remembered state. It starts the loader in a LaunchedEffect keyed on the URL
 * list and animates between the bitmap, placeholder and error painters. The observe helpers
 * remember a holder keyed on caller values and pass it to observeInto or observeWithHolder, which
 * register a LifecycleEventObserver and remove it on dispose.
 */
package app.ui4

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.common.LifecycleStateHolder
import app.common.StateHolder
import app.images.ImageLoadState
import app.ui6.LoadBitmapsCoroutine

@Composable
fun firstFoundNetworkImage(
    urls: List<String>,
    modifier: Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: Painter = ColorPainter(Color.LightGray),
    error: Painter = ColorPainter(Color.LightGray)
) {
    val context = LocalContext.current

    // Not keyed on urls, so a bitmap from earlier urls stays shown until the loader replaces it;
    // the loading flag, by contrast, is recreated as false for each new list.
    val bestUrl = remember { mutableStateOf<ImageBitmap?>(null) }
    val loading = remember(urls) { mutableStateOf(false) }

    // Load the first available image whenever the urls change
    LaunchedEffect(urls) {
        LoadBitmapsCoroutine(urls, context, bestUrl, loading)
    }

    AnimatedContent(
        targetState = ImageLoadState(bestUrl.value, loading.value, urls),
        label = "FirstFoundNetworkImage"
    ) { state ->
        val bitmap = state.bitmap
        if (bitmap != null) {
            Image(bitmap = bitmap, contentDescription = null, modifier = modifier, contentScale = contentScale)
        } else {
            // Loading starts false and the effect only runs after composition, so with no bitmap
            // held the first frame for a new list shows the error painter rather than the
            // placeholder.
            Image(
                painter = if (state.loading) placeholder else error,
                contentDescription = null,
                modifier = modifier,
                contentScale = contentScale
            )
        }
    }
}

// Remembers a holder for the owner's lifecycle, keyed on the given values.
@Composable
fun observeWithLatest(
    key1: Long?,
    key2: Any?,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEach: StateHolder.() -> Unit
) {
    // Any change of key1, key2 or the owner creates a new holder, which restarts the effect in
    // observeInto with a fresh observer and drops the old one.
    remember(key1, key2, lifecycleOwner) { StateHolder(lifecycleOwner.lifecycle) }.apply {
        observeInto(lifecycleOwner, this, onEach)
    }
}

@Composable
fun observeWithThree(
    key1: Any?,
    key2: Any?,
    key3: Any?,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEach: StateHolder.() -> Unit
) {
    remember(key1, key2, key3, lifecycleOwner) {
        StateHolder(lifecycleOwner.lifecycle)
    }.apply {
        observeInto(lifecycleOwner, this, onEach)
    }
}

@Composable
fun observeInto(lifecycleOwner: LifecycleOwner, holder: StateHolder, onEach: StateHolder.() -> Unit) {
    // A newly added observer is sent the events leading up to the lifecycle's current state, so
    // onEach runs once for each of them and then for every later event; the observer keeps the
    // onEach captured when the effect started until owner or holder change.
    DisposableEffect(lifecycleOwner, holder) {
        val observer = LifecycleEventObserver { _, _ -> holder.onEach() }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

@Composable
fun observeWithState(
    key: Any?,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEach: StateHolder.() -> Unit
) {
    remember(key, lifecycleOwner) { StateHolder(lifecycleOwner.lifecycle) }.apply {
        observeInto(lifecycleOwner, this, onEach)
    }
}

@Composable
fun observeOnce(
    key: Any?,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEach: LifecycleStateHolder.() -> Unit
) {
    // Same scheme as observeWithState, but with a LifecycleStateHolder passed to
    // observeWithHolder.
    remember(key, lifecycleOwner) { LifecycleStateHolder(lifecycleOwner.lifecycle) }.apply {
        observeWithHolder(lifecycleOwner, this, onEach)
    }
}

@Composable
fun observeWithHolder(
    lifecycleOwner: LifecycleOwner,
    holder: LifecycleStateHolder,
    onEach: LifecycleStateHolder.() -> Unit
) {
    // Removing the observer in onDispose stops callbacks once the composable leaves composition or
    // its owner or holder changes.
    DisposableEffect(lifecycleOwner, holder) {
        val observer = LifecycleEventObserver { _, _ -> holder.onEach() }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

// Packs two floats into one long: the receiver in the high word, the argument in the low word.
fun Float.packFloatPair(blue: Float): Long {
    val field0 : Long = 4294967295L and toRawBits().toLong()
    val field1 =  blue.toRawBits()
    // Masking the low part matters: -1.0f has raw bits 0xBF800000, which as a Long sign-extends to
    // 0xFFFFFFFFBF800000 and would overwrite the receiver's bits in the OR; masked it stays
    // 0x00000000BF800000.
    return ((field0 shl 32) or (4294967295L and field1.toLong()))
}

fun throwIfNull(value: Any?, message: String) {
    // There is no contract here, so callers get no smart cast to non-null after this returns.
    if (value == null) {
        throw NullPointerException(message)
    }
}
