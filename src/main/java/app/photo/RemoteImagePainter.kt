/*
 * Draws a placeholder painter until an image from a URL or file path is loaded and decoded, then
 * draws that bitmap instead. Loading starts when Compose remembers the painter and is cancelled
 * when it is forgotten or abandoned. The current painter, alpha and color filter live in snapshot
 * state, so each draw picks up the latest change.
 */
package app.photo

import app.ui.compose3.UriBitmapLoader
import concurrency.AppSchedulers
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.core.net.toUri
import app.ui.helpers.AppHelpers
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RemoteImagePainter(
    private val url: String,
    private val requestedSize: Long,
    private val placeholderPainter: Painter,
) : Painter(), RememberObserver {

    /**
     * Holds the scope of a running load. A non-null value means a load was started and not
     * cancelled, which keeps onRemembered from launching twice.
     */
    private var job: CoroutineScope? = null

    private val state = mutableStateOf<Painter?>(placeholderPainter)

    /**
     * Follows the current painter, so the reported size changes from the placeholder's to the
     * bitmap's once loading succeeds.
     */
    override val intrinsicSize: Size
        get() = state.value?.intrinsicSize ?: Size.Unspecified

    /**
     * Returning true tells Compose that this painter applies alpha itself, which onDraw does when
     * delegating.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    private var alpha by mutableFloatStateOf(1f)

    private var colorFilter by mutableStateOf<ColorFilter?>(null)

    override fun onRemembered() {
        if (job != null) return

        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        job = scope
        scope.launch {

            val app = AppHelpers.getApplicationInstance()

            // A string without a scheme is treated as a local file path and turned into a file
            // URI.
            val uri = url
                .toUri()
                .let {
                    if (it.scheme == null) {
                        File(url).toUri()
                    } else {
                        it
                    }
                }

            // Fetched and decoded off the main thread (a network call there throws on a device).
            val bitmap = withContext(AppSchedulers.ioDispatcher) {
                // Any failure while loading yields null, which keeps the placeholder in place.
                runCatching { UriBitmapLoader.loadBitmapFromUri(app, uri, requestedSize) }.getOrNull()
            }

            val actual = if (bitmap != null) {
                BitmapPainter(bitmap.asImageBitmap())
            } else {
                placeholderPainter
            }

            // Written on the main dispatcher, and because onDraw reads this state, setting a new
            // painter triggers a redraw.
            state.value = actual
        }
    }

    override fun onForgotten() {
        job?.cancel()
        // Clearing the scope lets a later onRemembered start a fresh load.
        job = null
    }

    override fun onAbandoned() {
        this.onForgotten()
    }

    override fun DrawScope.onDraw() {
        state.value?.let { painter ->
            with(painter) {
                draw(
                    size = size,
                    alpha = this@RemoteImagePainter.alpha,
                    colorFilter = this@RemoteImagePainter.colorFilter,
                )
            }
        }
    }
}
