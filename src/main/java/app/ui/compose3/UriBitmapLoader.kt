/*
 * Turns a Uri into a Bitmap by choosing a byte source for its scheme and then decoding those bytes
 * downsampled toward a requested size. loadBitmapFromUri opens a content stream, a local file, a
 * raw resource or an HTTP response from the app's shared client, and passes decodeSampledBitmap a
 * lambda that opens it. decodeSampledBitmap reads every byte, decodes the bounds, picks a
 * power-of-two sample size and decodes the bytes again. Both methods take the size as one Long,
 * with the width's float bits in the high 32 bits and the height's in the low 32.
 */
package app.ui.compose3

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.ui.helpers.AppHelpers
import okhttp3.Request
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToInt

/**
 * Loads the bitmaps of media picked or shown by Uri (moved out of the merged holder ComposeUtils,
 * where R8 had put it).
 */
object UriBitmapLoader {
    /**
     * Failures throw: a null content stream trips the !! operator, a missing file raises
     * FileNotFoundException, and a bad resource id, a failed response or an unknown scheme raises
     * IllegalArgumentException.
     */
    @JvmStatic
    fun loadBitmapFromUri(
        context: Context,
        uri: Uri,
        mediaItemDimensions: Long
    ): Bitmap = when (uri.scheme) {
        SCHEME_CONTENT -> decodeSampledBitmap(mediaItemDimensions) {
            context.contentResolver.openInputStream(uri)!!
        }

        SCHEME_FILE -> {
            val f = File(uri.path!!)
            if (!f.exists()) {
                throw FileNotFoundException("File not found: ${uri.path}")
            }
            decodeSampledBitmap(mediaItemDimensions) { f.inputStream() }
        }

        SCHEME_RESOURCE -> {
            // The resource id is the last path segment read as an integer, so a segment that is a
            // name rather than a number gives null and throws.
            val resId = uri.pathSegments.lastOrNull()?.toIntOrNull()

            if (resId != null) {
                decodeSampledBitmap(mediaItemDimensions) {
                    context.resources.openRawResource(resId)
                }
            } else {
                throw IllegalArgumentException("Invalid resource ID in URI: $uri")
            }
        }

        SCHEME_HTTP, SCHEME_HTTPS -> {
            val client = AppHelpers.getAppHolder().httpClient
            // Each known side is rounded and sent as the mw or mh query parameter, and a NaN side
            // is left out; for example, width 300.4f with a NaN height sends only mw=300.
            val safeUri =
                if (mediaItemDimensions == UNSPECIFIED_SIZE) uri
                else uri.buildUpon()
                    .apply {
                        val mw = Float.fromBits((mediaItemDimensions shr 32).toInt())
                        if (!mw.isNaN()) appendQueryParameter("mw", mw.roundToInt().toString())
                        val mh = Float.fromBits((mediaItemDimensions and 0xffffffffL).toInt())
                        if (!mh.isNaN()) appendQueryParameter("mh", mh.roundToInt().toString())
                    }
                    .build()
            val builder = Request.Builder()
            builder.url(safeUri.toString())
            // execute() makes a synchronous call, so it blocks the calling thread.
            val resp = client.newCall(builder.build()).execute()
            // A failed response is closed before require throws, so it is not left open.
            if (!resp.isSuccessful) resp.close()
            require(resp.isSuccessful) {
                "Failed to fetch image: $uri, code=${resp.code}"
            }
            decodeSampledBitmap(mediaItemDimensions) { resp.body!!.byteStream() }
        }

        else -> throw IllegalArgumentException("Unsupported URI scheme: ${uri.scheme}")
    }

    @JvmStatic
    @Throws(IOException::class)
    fun decodeSampledBitmap(
        encodedDim: Long, // requested width and height as float bits, width in the high 32 bits
        streamProvider: () -> Closeable
    ): Bitmap {
        // All the bytes are read into memory so the same data can be decoded twice; use closes the
        // stream even if reading fails, and the provider must return an InputStream.
        val bytes: ByteArray = streamProvider().use { closeable ->
            (closeable as InputStream).readBytes()
        }

        val bitmapDimensionDecoder = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // With inJustDecodeBounds set, the decode only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bitmapDimensionDecoder)

        val rawWidth = bitmapDimensionDecoder.outWidth
        val rawHeight = bitmapDimensionDecoder.outHeight

        // A NaN or non-positive side gives null, and sampling happens only when both sides are
        // set.
        val targetWidth = Float.fromBits((encodedDim shr 32).toInt())
            .takeIf { it > 0f }
            ?.toInt()
        val targetHeight = Float.fromBits((encodedDim and 0xffffffffL).toInt())
            .takeIf { it > 0f }
            ?.toInt()

        var sampleSize = 1
        if (targetWidth != null && targetHeight != null) {
            if (rawWidth > targetWidth || rawHeight > targetHeight) {
                // The loop finds the largest power of two that keeps both decoded sides at or
                // above the target. For a 4000x3000 source and a 1000x750 target, it goes from 1
                // to 2 to 4 and stops, which decodes to 1000x750.
                while ((rawWidth / 2) / sampleSize >= targetWidth &&
                    (rawHeight / 2) / sampleSize >= targetHeight) {
                    sampleSize *= 2
                }
            }
        }

        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }

        // This decode returns null when the bytes are not an image, and that null becomes an
        // exception.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            ?: throw IllegalArgumentException("Failed to decode bitmap after resizing")
    }

    private const val SCHEME_FILE = ContentResolver.SCHEME_FILE
    private const val SCHEME_CONTENT = ContentResolver.SCHEME_CONTENT
    private const val SCHEME_RESOURCE = ContentResolver.SCHEME_ANDROID_RESOURCE
    private const val SCHEME_HTTP = "http"
    private const val SCHEME_HTTPS = "https"

    /** Size.Unspecified packed as the callers pack a size (NaN width and height). */
    private const val UNSPECIFIED_SIZE = 0x7fc000007fc00000L
}
