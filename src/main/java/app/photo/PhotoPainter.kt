/*
 * A Compose Painter that loads a photo through the bitmap cache and draws whichever painter the
 * request state produces. onRemembered builds an ImageLoadTask from the requested size, effects
 * and placeholder. It shows a cached bitmap right away, queues a background load only when the
 * task asks for one, and then collects requestState into delegatePainterState. Alpha, colour
 * filter and the delegate are held in Compose state, so a newly arrived delegate triggers a
 * redraw. onForgotten and onAbandoned cancel the load scope and pass the event on to the delegate.
 */
package app.photo

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import app.drawable.Placeholder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.cache.entities.PhotoEntity
import app.pririnex.log.CrashReporter
import app.db.query.DataSources
import app.executor.AppExecutors
import app.executor.Priority
import app.image.BitmapCacheManager
import app.image.BitmapCacheSource
import app.image.DrawableWrapper2
import app.image.ImageEffect
import app.image.ImageLoadTask
import app.ui.helpers.AppHelpers
import java.lang.ref.WeakReference

internal class PhotoPainter(
    private val photo: BitmapCacheSource
) : Painter(), RememberObserver {
    /**
     * Non-null while a load scope is live, which stops onRemembered from starting a second load.
     */
    private var loadJob: CoroutineScope? = null
    private val requestState =
        DataSources(
            (photo as PhotoEntity).serverId ?: "empty",
            AppHelpers.getApplicationInstance()
        )
    private val delegatePainterState = mutableStateOf<Painter?>(null)
    private val alphaState = mutableFloatStateOf(1f)
    private val colorFilterState = mutableStateOf<ColorFilter?>(null)
    /**
     * startTime, paused, placeholderAlpha and requestedSizeMode are read only in onRemembered, so
     * they must be set before the painter is remembered.
     */
    var startTime: Long = 0L
    var paused = false
    var placeholderAlpha: Float = 0F
    var requestedSizeMode = 0

    init {
        if ((photo as PhotoEntity).serverId == null) {
            CrashReporter.reportWithFilter(
                NullPointerException("photo.url == null"),
                CrashReporter.defaultFilter
            )
        }
    }

    // Size.Unspecified while nothing is loaded.
    override val intrinsicSize: Size
        get() = getDelegatePainter()?.intrinsicSize ?: Size.Unspecified

    override fun DrawScope.onDraw() {
        getDelegatePainter()?.run {
            draw(this@onDraw.size, alphaState.floatValue, colorFilterState.value)
        }
    }

    /**
     * Returning true tells Compose that this painter applies alpha itself, which onDraw does by
     * passing alphaState to the delegate.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        alphaState.floatValue = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        colorFilterState.value = colorFilter
        return true
    }

    fun getDelegatePainter(): Painter? = delegatePainterState.value

    override fun onRemembered() {
        // A running load makes this a no-op; onForgotten() and onAbandoned() clear loadJob so a
        // later call starts again.
        if (loadJob != null) return
        val supervisorJob = SupervisorJob()
        val scope = CoroutineScope(supervisorJob + Dispatchers.Main.immediate)
        loadJob = scope
        val source =
            if ((photo as PhotoEntity).serverId == null) {
                AppHelpers.getAppDatabase().getPhotoRepository().getFallbackPhoto()
            } else {
                photo
            }
        val photosStore = AppHelpers.getPhotosStore()
        val effects = ArrayList<ImageEffect>()
        // Requested width and height are packed as float bits in startTime
        var width = java.lang.Float.intBitsToFloat((startTime shr 32).toInt()).toInt()
        // If the high 32 bits of startTime hold the float bits of 200f and the low 32 bits hold
        // those of 100f, width becomes 200 and height 100; a zero startTime gives 0 for both.
        var height = java.lang.Float.intBitsToFloat((startTime and 0xffffffffL).toInt()).toInt()
        if (paused) {
            effects.add(ImageEffect(V9.a_2(5)))
        } else if (placeholderAlpha > 0F) {
            effects.add(ImageEffect(DrawableWrapper2(placeholderAlpha, placeholderAlpha)))
        }
        val transformation = if (requestedSizeMode != 0) Placeholder(requestedSizeMode) else null
        // A missing size falls back to the source entity's dimensions, and then to 1024 × 1024
        // when those are zero as well.
        if (width == 0 || height == 0) {
            val entity = source as PhotoEntity
            width = entity.width
            height = entity.height
            if (width == 0 || height == 0) {
                width = 1024
                height = width
            }
        }
        val imageLoadTask =
            ImageLoadTask(photosStore, this.requestState, source, width, height, effects, transformation)

        val request = imageLoadTask.imageRef
        // Nothing is requested when the weakly held target is gone, and a matching currentUrl
        // skips a repeat request for the same url.
        if ((request.targetRef as WeakReference<*>).get() != null) {
            val currentUrl = request.currentUrl as String?
            val url = imageLoadTask.url
            if (url != currentUrl) {
                request.currentUrl = url
                if ((imageLoadTask.photo as PhotoEntity).serverId == null) {
                    imageLoadTask.win()
                } else {
                    // The cached bitmap for the url is handed over first; a lowest-priority
                    // background run follows only when the task reports that it needs a better
                    // bitmap or a refresh.
                    imageLoadTask.bitmap =
                        (imageLoadTask.cacheConfig.placeholder as BitmapCacheManager).getBitmap(
                            url
                        )
                    imageLoadTask.win()
                    val betterBitmapNeeded = imageLoadTask.needsBetterBitmap()
                    val refreshNeeded = imageLoadTask.needsRefresh()
                    if (betterBitmapNeeded || refreshNeeded) {
                        AppExecutors.priorityExecutor.executeOn(
                            Priority.LOWEST,
                            imageLoadTask
                        )
                    }
                }
            }
        }
        // Each value of the request state is turned into the delegate painter on the main thread;
        // cancelling the scope stops this collection.
        scope.launch {
            (requestState.state as StateFlow<*>).collect(PhotoDrawableCollector(delegatePainterState))
        }
    }

    override fun onForgotten() {
        val job = loadJob
        // loadJob is cleared before cancelling so onRemembered() can start a new load.
        loadJob = null
        if (job != null) {
            job.cancel(null)
        }
        (getDelegatePainter() as? RememberObserver)?.onForgotten()
    }

    /**
     * The teardown here matches onForgotten's, so a later onRemembered can start a new load.
     */
    override fun onAbandoned() {
        val job = loadJob
        loadJob = null
        if (job != null) {
            job.cancel(null)
        }
        (getDelegatePainter() as? RememberObserver)?.onAbandoned()
    }

    /**
     * Passing true clears placeholderAlpha and sets paused, so the next onRemembered adds the
     * paused effect; passing false only clears paused and leaves placeholderAlpha as it was.
     */
    fun setInstant(instant: Boolean) {
        if (instant) {
            placeholderAlpha = 0.0F
        }
        paused = instant
    }
}
