/*
 * Loads one photo for one target, as a Runnable that runs both off and on the main thread. Off it,
 * the task re-reads the photo row, takes a bitmap from the shared cache, decodes the on-disk copy
 * and downloads when needed, posting itself to the main handler after each step. On the
 * main-thread looper it only delivers the current bitmap or a placeholder through
 * DataSources.deliver. The flags loadAttempted, loadFinished and placeholderShown carry progress
 * between runs, and network failures re-queue the task through the network observer. Sizes and
 * timestamps are saved through PhotoDao.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.opengl.GLES10
import android.os.SystemClock
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import app.cache.entities.PhotoEntity
import app.pririnex.log.CrashReporter
import app.db.dao.PhotoDao
import app.db.query.BitmapLoader
import app.db.query.DataSources
import app.drawable.Placeholder
import entity.BaseEntity
import app.executor.AppExecutors
import app.file.FilePath
import app.geometry.GeometryUtils
import app.network.Availability
import services.AppServices
import app.storage.StorageUtils
import app.storage3.DownloadErrorType
import app.storage3.FileOperationException
import app.ui.helpers.AppHelpers
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10
import javax.net.ssl.SSLHandshakeException
import net.jalvovia.HttpConnection
import net.jalvovia.HttpException
import to.telnetor.android.domain.interactors.EntityMapper

class ImageLoadTask(
    val cacheConfig: BitmapLoader,
    val imageRef: DataSources,
    photo: ImageSource,
    val reqWidth: Int,
    val reqHeight: Int,
    val transformations: List<ImageEffect>?,
    val placeholder: Placeholder?
) : Runnable {

    companion object {
        /**
         * Incremented once in each constructor call and shared by every task.
         */
        val instanceCounter = AtomicInteger()
        val counters = HashSet<ImageLoadTask>()
    }

    /**
     * Every method casts photo to PhotoEntity (or BaseEntity), so it must be one. run may replace
     * it with the row read back from the database.
     */
    var photo: ImageSource
    /**
     * Elapsed-realtime at construction, which deliverBitmap compares against to decide when a
     * result counts as final.
     */
    val startTime: Long
    /**
     * Taken from the photo at construction and kept even when run replaces photo. It is the bitmap
     * cache key, and it must equal imageRef.key for run to proceed.
     */
    val url: String
    var bitmap: Bitmap? = null
    /**
     * loadAttempted becomes true once a disk decode was tried, loadFinished once the download step
     * completed, and placeholderShown once deliverBitmap chose a placeholder. run reads all three
     * to decide what still has to happen.
     */
    var loadAttempted = false
    var loadFinished = false
    var placeholderShown = false

    init {
        this.photo = photo
        instanceCounter.incrementAndGet()
        url = (this.photo as PhotoEntity).url
        startTime = SystemClock.elapsedRealtime()
    }

    fun deliverBitmap() {
        // A positive width means dimensions are already recorded for this photo.
        val sizeKnown = (photo as PhotoEntity).width > 0
        // the result counts as final once loading is done or after 500 ms
        val finalResult = loadFinished || SystemClock.elapsedRealtime() - startTime > 500L
        val nearest = imageRef
        val targetRef = nearest.target
        // The placeholder is withheld only while the result is not final and the size is known.
        // For example, 200 ms after start with loading unfinished and width 640, drawable is null,
        // so a null drawable is delivered.
        val drawable = if (!finalResult && sizeKnown) null else placeholder
        // Returns without delivering anything when the target has been released.
        val nearest2 = targetRef.get() ?: return
        val loaded = bitmap
        if (loaded == null) {
            if (drawable != null) {
                placeholderShown = true
                val target = targetRef.get()
                val resId = drawable.resId
                var placeholderDrawable: Drawable? = null
                // A resId of 0 yields no drawable, so nothing is delivered, yet placeholderShown
                // is already set.
                if (target != null && resId != 0) {
                    val context = nearest.context
                    val resources = context.resources
                    val theme = context.theme
                    placeholderDrawable = ResourcesCompat.getDrawable(resources, resId, theme)
                }
                if (placeholderDrawable != null) {
                    var nextDrawable: Drawable = placeholderDrawable
                    // Transformations run in list order, and each one receives the previous
                    // output.
                    transformations?.forEach { nextDrawable = it.transform(nextDrawable) }
                    // Placeholder deliveries pass false as the final flag.
                    nearest.deliver(this, target, nextDrawable, false)
                }
                return
            }
            nearest.deliver(this, nearest2, null, false)
            return
        }
        val resources = nearest.context.resources
        var drawable2: Drawable = BitmapDrawable(resources, loaded)
        transformations?.forEach { drawable2 = it.transform(drawable2) }
        // Only a real bitmap can be delivered as final, and only when finalResult holds.
        nearest.deliver(this, nearest2, drawable2, finalResult)
    }

    fun downloadToDisk(): Boolean {
        val url: String
        // Size hints are added only when both requested sizes lie between 1 and 10000. Otherwise
        // the stored URL is used unchanged, and an empty URL makes the method return false.
        if (!TextUtils.isEmpty((photo as PhotoEntity).url) && reqWidth <= 10000 &&
            reqHeight <= 10000 && reqWidth > 0 && reqHeight > 0
        ) {
            val baseUrl = (photo as PhotoEntity).url
            // This also requires apiConfig to allow resizing and a URL starting with http.
            // apiConfig must be non-null here, or !! throws.
            if (AppServices.appState.apiConfig!!.canResizeImage && !
                TextUtils.isEmpty(baseUrl) && baseUrl.startsWith("http") &&
                reqWidth != 0 && reqHeight != 0
            ) {
                val sb = StringBuilder(baseUrl)
                // true while the next parameter still has to start the query string
                var firstParam = baseUrl.indexOf('?') < 0
                // Each parameter is appended only if its text appears nowhere in the URL. For base
                // a.jpg?x=1 at 300x200, the result is
                // a.jpg?x=1&mw=300&mh=200&max_frames=1&bymax=1. For a.jpg, the first parameter
                // added is ?mw=300.
                if (sb.indexOf("mw=") < 0) {
                    sb.append(if (firstParam) '?' else '&')
                    sb.append("mw=")
                    sb.append(reqWidth)
                    firstParam = false
                }
                if (sb.indexOf("mh=") < 0) {
                    sb.append(if (firstParam) '?' else '&')
                    sb.append("mh=")
                    sb.append(reqHeight)
                    firstParam = false
                }
                if (sb.indexOf("max_frames=1") < 0) {
                    sb.append(if (firstParam) '?' else '&')
                    sb.append("max_frames=1")
                    firstParam = false
                }
                if (sb.indexOf("bymax=1") < 0) {
                    sb.append(if (firstParam) '?' else '&')
                    sb.append("bymax=1")
                }
                url = sb.toString()
            } else {
                url = baseUrl
            }
        } else {
            if (TextUtils.isEmpty((photo as PhotoEntity).url)) {
                return false
            }
            url = (photo as PhotoEntity).url
        }
        val table = cacheConfig.table as PhotoDao
        // The file is named by serverId, or no_image when that is null. decodeAndCache builds the
        // same path to read it.
        val file = File(cacheConfig.cacheDir, (photo as PhotoEntity).serverId ?: "no_image")
        try {
            try {
                HttpConnection.download(file, url)
            } catch (e: FileNotFoundException) {
                val parentFile = file.getParentFile()
                if (!parentFile.mkdirs() && !parentFile.exists()) {
                    // Failures are reported only when freeSpaceRatio of the directory exceeds 0.2.
                    // In every case the method returns false.
                    if (StorageUtils.freeSpaceRatio(parentFile) > 0.2) {
                        CrashReporter.report(FileOperationException(DownloadErrorType.MKDIR, parentFile, e))
                    }
                    return false
                }
                HttpConnection.download(file, url)
            }
        } catch (e: FileOperationException) {
            if (StorageUtils.freeSpaceRatio(file.parentFile) > 0.2) {
                CrashReporter.report(e)
            }
            return false
        } catch (e: IllegalStateException) {
            if (StorageUtils.freeSpaceRatio(file.parentFile) > 0.2) {
                CrashReporter.report(e)
            }
            return false
        } catch (e: FilePath) {
        } catch (e: HttpException) {
            (photo as PhotoEntity).updatedAt = System.currentTimeMillis()
            // An HTTP error stamps updatedAt with the current time and saves the row, so
            // needsRefresh counts its waiting period from this failure.
            table.saveRow(photo as PhotoEntity)
            return false
        }

        val nearest = BitmapFactory.Options()
        nearest.inPreferredConfig = Bitmap.Config.ARGB_8888
        // Only bounds are decoded here, to record the downloaded image's width and height.
        nearest.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, nearest)
        val entity = photo as PhotoEntity
        val outWidth = nearest.outWidth
        entity.width = outWidth
        entity.height = nearest.outHeight
        // isDownloaded is set when the file is smaller than requested on either axis. After that,
        // needsRefresh no longer asks for a refresh.
        entity.isDownloaded = outWidth < reqWidth || entity.height < reqHeight
        table.saveRow(entity)
        return true
    }

    fun decodeAndCache(): Boolean {
        // Reads the file that downloadToDisk writes. A bounds-only decode first gives the full
        // size, which is needed to choose inSampleSize.
        val file = File(cacheConfig.cacheDir, (photo as PhotoEntity).serverId ?: "no_image").path
        val cacheWidth = reqWidth
        val cacheHeight = reqHeight
        val nearest = BitmapFactory.Options()
        nearest.inPreferredConfig = Bitmap.Config.ARGB_8888
        nearest.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file, nearest)
        var x = nearest.outWidth
        var y = nearest.outHeight
        // largest texture size supported by GL, 2048 when it can't be queried
        if (GeometryUtils.sCount == 0) {
            val nearest2 = IntArray(1)
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, nearest2, 0)
            GeometryUtils.sCount = nearest2[0]
            if (GeometryUtils.sCount == 0) {
                val gLES = EGLContext.getEGL() as EGL10
                (gLES.eglGetCurrentContext().gl as GL10).glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, nearest2, 0)
                GeometryUtils.sCount = nearest2[0]
                if (GeometryUtils.sCount == 0) {
                    GeometryUtils.sCount = 2048
                }
            }
        }
        val maxCanvasWidth = GeometryUtils.sCount
        // A requested dimension of 0 means the texture limit, and a negative one means no limit on
        // that axis.
        val newWidth = if (cacheWidth == 0) maxCanvasWidth else {
            if (cacheWidth < 0) Integer.MAX_VALUE else cacheWidth
        }
        val newHeight = if (cacheHeight == 0) maxCanvasWidth else {
            if (cacheHeight < 0) Integer.MAX_VALUE else cacheHeight
        }
        // The first loop halves until both sides fit the texture limit. The second keeps doubling
        // the sample only while both halved sides stay at or above the request. For example,
        // 4000x3000 with a 500x500 request and limit 2048 goes to 2000x1500 (sample 2), then
        // 1000x750 (sample 4), and stops because 500x375 would fall below 500.
        val sampleSize = if (x > newWidth || y > newHeight) {
            var inSampleSize = 1
            while (x > maxCanvasWidth || y > maxCanvasWidth) {
                x /= 2
                y /= 2
                inSampleSize *= 2
            }
            while (true) {
                x /= 2
                y /= 2
                if (x < newWidth || y < newHeight) break
                inSampleSize *= 2
            }
            inSampleSize
        } else 1
        nearest.inSampleSize = sampleSize
        nearest.inJustDecodeBounds = false
        val decoded = BitmapFactory.decodeFile(file, nearest)
        bitmap = decoded
        // A failed decode leaves bitmap null and returns false, and run takes that as a reason to
        // download.
        if (decoded == null) {
            return false
        }
        val entity = photo as PhotoEntity
        // The isBlurred flag means the one-pixel colour is computed and saved only while it is
        // still false.
        if (!entity.isBlurred) {
            // colour of the image scaled down to a single pixel
            entity.sizeBytes = Bitmap.createScaledBitmap(decoded, 1, 1, false).getPixel(0, 0)
            (photo as PhotoEntity).isBlurred = true
            val table = cacheConfig.table as PhotoDao
            table.saveRow(photo as PhotoEntity)
        }
        val nearCache = cacheConfig.cacheManager as BitmapCacheManager
        val nearestUrl = url
        // Cache access is synchronized on the manager, and a missing entry is added. An existing
        // entry is replaced only when the new bitmap is wider or taller: a cached 500x375 stays
        // against a new 250x187 but gives way to 1000x750.
        synchronized(nearCache) {
            val cached = nearCache.cache.get(nearestUrl) as CachedBitmap?
            if (cached == null) {
                SystemClock.elapsedRealtime()
                val entry = CachedBitmap()
                entry.bitmap = decoded
                nearCache.cache.put(nearestUrl, entry)
                return true
            }
            if (cached.bitmap.width < decoded.width ||
                cached.bitmap.height < decoded.height) {
                nearCache.cache.remove(nearestUrl)
                cached.bitmap = decoded
                SystemClock.elapsedRealtime()
                nearCache.cache.put(nearestUrl, cached)
            }
        }
        return true
    }

    fun needsRefresh(): Boolean {
        // Only stored rows (_id > 0) can need a refresh. The server clock is compared against
        // updatedAt.
        if ((photo as BaseEntity)._id > 0L) {
            val serverTime = AppServices.time.currentServerTime()
            val entity = photo as PhotoEntity
            // refresh after three days if the stored copy is smaller than requested
            if (serverTime - entity.updatedAt > 259200000L &&
                (entity.width < reqWidth || entity.height < reqHeight) && !entity.isDownloaded
            ) {
                return true
            }
        }
        return false
    }

    fun needsBetterBitmap(): Boolean {
        // An unsaved photo (_id 0) asks for a better bitmap in every case.
        if ((photo as BaseEntity)._id != 0L) {
            val current = bitmap
            val entity = photo as PhotoEntity
            // Otherwise the bitmap is enough when each side reaches the photo's stored size or the
            // request, or when no width is stored. A 500x375 bitmap of a 1000x750 photo suffices
            // for a 400x300 request but not for 800x600.
            if (current != null &&
                (current.width >= entity.width || current.width >= reqWidth) &&
                (current.height >= entity.height || current.height >= reqHeight) ||
                entity.width <= 0
            ) {
                return false
            }
        }
        return true
    }

    override fun run() {
        val nearest = imageRef
        val nearest2 = nearest.target.get()
        // Stops when the target is gone or its key now names a URL other than this task's.
        if (nearest2 == null || url != nearest.key) return
        val nearestHandler = AppExecutors.mainHandler
        // On the main-thread looper the task only delivers, and every post(this) below comes back
        // through this branch.
        if (nearestHandler.looper.isCurrentThread) {
            deliverBitmap()
            return
        }
        val oldBitmap = bitmap
        val table = cacheConfig.table as PhotoDao
        val current = photo as PhotoEntity
        // The photo row is re-read by _id, or looked up or created by URL for an unsaved photo.
        // With no row, the task stops.
        val savedPhoto: ImageSource? = if (current._id > 0L) {
            table.queryById(current._id) as ImageSource?
        } else {
            val nearestContent = current.url
            if (!nearestContent.isNullOrEmpty()) {
                val database = AppHelpers.getAppDatabase()
                EntityMapper.getOrCreatePhoto(database, nearestContent)
            } else null
        }
        if (savedPhoto == null) return
        val saved = savedPhoto as PhotoEntity
        // The fresh row replaces photo when photo was unsaved, or when its size or isDownloaded
        // changed.
        if ((photo as BaseEntity)._id <= 0L || (saved.width != (photo as PhotoEntity).width ||
                    saved.height != (photo as PhotoEntity).height ||
                    saved.isDownloaded != (photo as PhotoEntity).isDownloaded)) {
            photo = savedPhoto
        }
        // With a known size the shared cache is checked first. A delivery is posted when a cached
        // bitmap exists and the old one was null, or smaller than requested on an axis where the
        // cached one is larger.
        if (saved.width > 0) {
            val nearCache = cacheConfig.cacheManager as BitmapCacheManager
            val cachedBitmap = nearCache.getBitmap(url)
            bitmap = cachedBitmap
            if (cachedBitmap != null && (oldBitmap == null ||
                        (oldBitmap.width < reqWidth && oldBitmap.width < cachedBitmap.width) ||
                        (oldBitmap.height < reqHeight && oldBitmap.height < cachedBitmap.height))) {
                nearestHandler.post(this)
            }
        }
        val needsBetterBitmap = needsBetterBitmap()
        // decoded starts true when the current bitmap is enough, so no download follows unless
        // needsRefresh asks for one.
        var decoded = !needsBetterBitmap
        // A disk decode is tried once per task. Its result is posted unless the decode failed
        // after a placeholder was already shown.
        if (!loadAttempted && needsBetterBitmap) {
            loadAttempted = true
            decoded = decodeAndCache()
            if (decoded || !placeholderShown) {
                nearestHandler.post(this)
            }
        }
        // The download step runs until loadFinished is set, when decoding failed or the stored
        // copy is stale. Afterwards the task is marked attempted and finished and posted for
        // delivery, even if downloadToDisk returned false.
        if (!loadFinished && (!decoded || needsRefresh())) {
            try {
                if (downloadToDisk()) {
                    decodeAndCache()
                }
                loadAttempted = true
                loadFinished = true
                nearestHandler.post(this)
            } catch (e: UnknownHostException) {
                // Host, connection and TLS failures mark the network offline and re-queue this
                // task through postWhenOnline, under a key built from its hashCode.
                e.printStackTrace()
                AppServices.networkObserver.markOffline()
                AppServices.networkObserver.postWhenOnline("${hashCode()}", this)
            } catch (e: ConnectException) {
                e.printStackTrace()
                AppServices.networkObserver.markOffline()
                AppServices.networkObserver.postWhenOnline("${hashCode()}", this)
            } catch (e: SSLHandshakeException) {
                e.printStackTrace()
                AppServices.networkObserver.markOffline()
                AppServices.networkObserver.postWhenOnline("${hashCode()}", this)
            } catch (e: IOException) {
                // Other I/O errors start a ping unless one is running, and mark the network
                // offline only when the state is not AVAILABLE. The task is then re-queued the
                // same way.
                e.printStackTrace()
                val nearMonitor = AppServices.networkObserver
                if (!nearMonitor.pinging) {
                    nearMonitor.ping()
                }
                if (nearMonitor.state != Availability.AVAILABLE) {
                    AppServices.networkObserver.markOffline()
                }
                AppServices.networkObserver.postWhenOnline("${hashCode()}", this)
            } catch (e: Exception) {
                // Any other exception is only reported, and loadFinished stays false.
                CrashReporter.reportWithCurrentFilter(e)
            }
        }
        // When nothing was attempted, finished or shown yet, the task posts itself so that the
        // main thread delivers a placeholder or null.
        if (!loadAttempted && !loadFinished && !placeholderShown) {
            AppExecutors.mainHandler.post(this)
        }
    }
}
