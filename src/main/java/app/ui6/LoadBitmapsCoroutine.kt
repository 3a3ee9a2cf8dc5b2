package app.ui6

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.withContext
import concurrency.AppSchedulers

suspend fun LoadBitmapsCoroutine(imagesToUpload: List<String>, context: Context, ownerHost: MutableState<ImageBitmap?>, process: MutableState<Boolean>) {
    // Stops at the first image that could be decoded
    for (f in imagesToUpload) {
        val uri = Uri.parse(f)
        val bitmap =
            withContext(AppSchedulers.ioDispatcher) {
                // Each decode runs on the IO dispatcher, one image at a time.
                loadUploadBitmap(context, uri, 0L)
            }
        if (bitmap != null) {
            ownerHost.value = bitmap.asImageBitmap()
            break
        }
    }
    // Always set once the loop ends, even for an empty list or when nothing decoded; ownerHost
    // then stays unchanged.
    process.value = true
}
