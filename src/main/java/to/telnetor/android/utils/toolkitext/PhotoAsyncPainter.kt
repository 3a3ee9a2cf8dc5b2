/*
 * A Compose painter that loads a Photo through the app image loader and draws whatever inner
 * painter the load currently yields. onRemembered opens a main-thread scope and starts a request
 * built from size, circleCrop, cornerRadius and placeholderRes. It then feeds the target's
 * drawable flow through DrawableCollector, which swaps painterState. onForgotten and onAbandoned
 * cancel that scope and pass the event to the inner painter. The request is built once, so the
 * settings must be made before onRemembered.
 */
package to.telnetor.android.utils.toolkitext

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import app.AppContainer
import drawables.CircleDrawable
import images.ImageRequest
import images.Photo
import images.RoundedCorners
import images.Transform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PhotoAsyncPainter(private val photo: Photo) : Painter(), RememberObserver {

    private val target = PhotoComposeTarget(AppContainer.app(), photo.url ?: "empty")

    /**
     * Read only when the request is built, to set its width and height.
     */
    var size: Size = Size.Zero

    /**
     * Turning circle crop on zeroes the corner radius.
     */
    var circleCrop = false
        set(value) {
            if (value) {
                cornerRadius = 0f
            }
            field = value
        }

    var cornerRadius: Float = 0f
    var placeholderRes: Int = 0

    /**
     * Non-null while remembered, which blocks a second request.
     */
    private var job: CoroutineScope? = null

    private val sizeState = MutableStateFlow(Size.Zero)

    /**
     * Compose state, so writes from DrawableCollector trigger a redraw.
     */
    val painterState: MutableState<Painter?> = mutableStateOf(null)
    val painter get() = painterState.value

    private val alphaState = mutableStateOf(1f)
    private val colorFilterState: MutableState<ColorFilter?> = mutableStateOf(null)

    init {
        // A photo without URL is reported; the fallback photo is loaded instead.
        if (photo.url == null) {
            kotlin.jvm.internal.o_2.O(NullPointerException("photo.url == null"))
        }
    }

    override val intrinsicSize: Size
        get() = painter?.intrinsicSize ?: Size.Unspecified

    override fun onAbandoned() {
        job?.cancel()
        job = null
        (painter as? RememberObserver)?.onAbandoned()
    }

    override fun onForgotten() {
        job?.cancel()
        job = null
        (painter as? RememberObserver)?.onForgotten()
    }

    override fun onRemembered() {
        if (job != null) return
        job = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        val source: Photo = if (photo.url == null) AppContainer.database().photos().fallbackPhoto() else photo
        AppContainer.imageLoader().request(target, source).also { builder ->
            builder.width = size.width.toInt()
            builder.height = size.height.toInt()
            // Circle crop takes precedence, and rounded corners apply only with a positive radius.
            if (circleCrop) {
                builder.transforms.add(Transform(::CircleDrawable))
            } else if (cornerRadius > 0) {
                builder.transforms.add(Transform(RoundedCorners(cornerRadius, cornerRadius)))
            }
            if (placeholderRes != 0) {
                builder.placeholder = ImageRequest.ResourcePlaceholder(placeholderRes)
            }
        }.start()

        // Collection runs until onForgotten or onAbandoned cancels the scope.
        job?.launch {
            target.drawableState.collect(DrawableCollector(this@PhotoAsyncPainter))
        }
    }

    override fun DrawScope.onDraw() {
        val drawScope = this
        sizeState.value = drawScope.size
        // Nothing is drawn while no inner painter exists. Otherwise the stored alpha and filter
        // are passed through.
        painter?.run { drawScope.draw(drawScope.size, alphaState.value, colorFilterState.value) }
    }

    /**
     * Returning true tells Compose that this painter applies alpha itself, and likewise for the
     * colour filter below.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        alphaState.value = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        colorFilterState.value = colorFilter
        return true
    }
}
