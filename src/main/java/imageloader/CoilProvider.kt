package imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.cache.entities.PhotoEntity
import app.image.BitmapCacheSource
import coil.executeBlocking
import coil.imageLoader
import coil.request.ImageRequest

/**
 * Loads through the app-wide Coil image loader.
 */
class CoilProvider {

    /**
     * Loads [photo] at [width] x [height] on the calling thread (it must not be the main one), with
     * the request changes of [transformation]; null when nothing could be loaded.
     */
    fun quicklyLoad(
        app: Context,
        photo: BitmapCacheSource,
        width: Int,
        height: Int,
        transformation: ((ImageRequest.Builder) -> Unit)?,
    ): Bitmap? {
        val builder = ImageRequest.Builder(app)
            .data((photo as PhotoEntity).url)
            .size(width, height)
            // A software bitmap, so it can go into a notification.
            .allowHardware(false)
        transformation?.invoke(builder)
        val result = app.imageLoader.executeBlocking(builder.build())
        return (result.drawable as? BitmapDrawable)?.bitmap
    }
}

@JvmField
val coilProvider = CoilProvider()
