/*
 * Copies picked images into randomly named cache files on the IO dispatcher, then publishes the
 * enlarged map, keyed by URI string, to imagesFlow. The map starts from attachedImages, so URIs
 * that are already attached are skipped, and the two-image limit counts them.
 */
package to.telnetor.android.ui.post.viewmodels

import android.net.Uri

import java.io.File
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.pelraro.toolkit.io.a_2

internal suspend fun AttachHelper.addPickedImages(pickedImagesUri: List<Uri>) {
    imagesFlow.value = withContext(Dispatchers.IO) {
        val attached = attachedImages.value
        attached.toMutableMap().apply {
            for (imageUri in pickedImagesUri) {
                val key = imageUri.toString()

                if (attached.containsKey(key)) {
                    continue
                }

                // Достигнут лимит прикреплённых изображений
                if (size == 2) {
                    // Because the loop continues, each further new URI triggers this call again.
                    onLimitReached()
                    continue
                }

                // openInputStream may return null, and that URI is then left out without an error.
                context.contentResolver.openInputStream(imageUri)
                    ?.use { inputStream ->
                        val file = File(context.cacheDir, UUID.randomUUID().toString())
                        file.outputStream().use {
                            a_2.c(inputStream, it)
                        }

                        AttachImageLocal(file, ownerId)
                    }
                    ?.let { put(key, it) }
            }
        }
    }
}
