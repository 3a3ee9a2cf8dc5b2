package app.photo

import ac.E_2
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
import app.reactions.EventHandler
import app.ui.helpers.AppHelpers
import java.lang.ref.WeakReference

internal class PhotoPainter(
    private val photo: BitmapCacheSource
) : K0.c_2(), m0.B0_2 {
    private var loadJob: fc.c_2? = null
    /**
     * Every photo without a serverId shares the "empty" key; init reports that case.
     */
    private val requestState =
        DataSources(
            (photo as PhotoEntity).serverId ?: "empty",
            AppHelpers.getApplicationInstance()
        )
    private val delegatePainterState = m0.b.w<K0.c_2?>(null)
    private val alphaState = m0.d0_2(1f)
    private val colorFilterState = m0.b.w<F0.n?>(null)
    var startTime: Long = 0L
    var paused = false
    var placeholderAlpha: Float = 0F
    var requestedSizeMode = 0

    init {
        if ((photo as PhotoEntity).serverId == null) {
            CrashReporter.logException(
                NullPointerException("photo.url == null"),
                CrashReporter.defaultHandler
            )
        }
    }

    override fun g(): Long {
        return getDelegatePainter()?.g() ?: 0x7FC00000_7FC00000L
    }

    override fun H0.d_2.i() {
        getDelegatePainter()?.run {
            d(this@i, this@i.d(), alphaState.h(), colorFilterState.value)
        }
    }

    override fun a(alpha: Float): Boolean {
        alphaState.i(alpha)
        return true
    }

    override fun b(colorFilter: F0.n?): Boolean {
        colorFilterState.value = colorFilter
        return true
    }

    fun getDelegatePainter(): K0.c_2? = delegatePainterState.value

    override fun h() {
        // A running load makes this a no-op; e() and f() clear loadJob so a later call starts
        // again.
        if (loadJob != null) return
        val supervisorJob = E_2.c()
        val scope = E_2.a(supervisorJob + fc.m_2.a.f)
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
        var width = Float.intBitsToFloat((startTime shr 32).toInt()).toInt()
        var height = Float.intBitsToFloat((startTime and 0xffffffffL).toInt()).toInt()
        // paused takes precedence, so the placeholderAlpha effect is added only when not paused.
        if (paused) {
            effects.add(ImageEffect(V9.a_2(5)))
        } else if (placeholderAlpha > 0F) {
            effects.add(ImageEffect(DrawableWrapper2(placeholderAlpha, placeholderAlpha)))
        }
        val transformation = if (requestedSizeMode != 0) I2.d_2(requestedSizeMode) else null
        // Size falls back from the requested size to the source entity's size, which may be the
        // fallback photo's, then to a 1024 square.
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
        // Work is skipped once the target is gone or the url is unchanged, so repeated calls do
        // not reload the same image.
        if ((request.targetRef as WeakReference<*>).get() != null) {
            val currentUrl = request.currentUrl as String?
            val url = imageLoadTask.url
            if (url != currentUrl) {
                request.currentUrl = url
                if ((imageLoadTask.photo as PhotoEntity).serverId == null) {
                    imageLoadTask.win()
                } else {
                    // The cached bitmap is shown at once; a background load is queued at lowest
                    // priority only when a better bitmap or a refresh is needed.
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
        E_2.y(
            scope,
            null,
            null,
            {
                (requestState.state as app.channel.N0_2).e(EventHandler(21, this@PhotoPainter))
            },
            3
        )
    }

    override fun e() {
        val job = loadJob
        // loadJob is cleared before cancelling so h() can start a new load.
        loadJob = null
        if (job != null) {
            E_2.g(job, null)
        }
        (getDelegatePainter() as? m0.B0_2)?.e()
    }

    override fun f() {
        val job = loadJob
        loadJob = null
        if (job != null) {
            E_2.g(job, null)
        }
        (getDelegatePainter() as? m0.B0_2)?.f()
    }

    fun setInstant(instant: Boolean) {
        if (instant) {
            // Turning instant on drops the placeholder alpha so only the paused effect can apply.
            placeholderAlpha = 0.0F
        }
        paused = instant
    }
}
