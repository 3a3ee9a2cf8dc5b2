package to.telnetor.android.audioplayer

import android.content.ContentProvider
import android.content.Context
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import androidx.core.graphics.drawable.toBitmap
import app.ui.helpers.AppHelpers
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the artwork of an audio into the pipe AudioPhotoProvider handed out: the avatar photo of
 * the audio's owner (the uri's id, see DownloadWorkHelper.buildAudioPhotoUri), loaded and scaled
 * to width x height, as PNG. The pipe is closed when done; with no photo, or a failed load, it is
 * closed empty and the reader sees no image.
 */
internal suspend fun writePhotoToPipe(
    writeFd: ParcelFileDescriptor,
    ownerId: Long,
    provider: ContentProvider,
    width: Int,
    height: Int,
    context: Context,
) {
    ParcelFileDescriptor.AutoCloseOutputStream(writeFd).use { out ->
        val bitmap: Bitmap? = withContext(Dispatchers.IO) {
            val url = AppHelpers.getAppDatabase().photoDao().findAvatarByUserId(ownerId)?.url
            if (url == null) {
                null
            } else {
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .size(width, height)
                    .allowHardware(false)
                    .build()
                (Coil.imageLoader(context).execute(request) as? SuccessResult)
                    ?.drawable
                    ?.toBitmap(width, height)
            }
        }
        if (bitmap != null) {
            withContext(Dispatchers.IO) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        }
    }
}
