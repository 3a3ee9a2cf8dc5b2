/*
 * Loads the owner's blog on the IO dispatcher into photo, logging any exception and falling back
 * to the default blog on failure or null.
 */
package to.telnetor.android.ui

import com.facebook.appevents.cloudbridge.c_2
import dispatchers.AppDispatchers
import kotlinx.coroutines.withContext
import logging.submitErrorLogs

internal suspend fun loadOwnerPhoto(photoProvider: PhotoProvider.ByOwnerId) {
  photoProvider.photo.value = withContext(AppDispatchers.IO) {
    try {
      c_2.D().multiContentCache.getBlog(photoProvider.ownerId)
    } catch (e: Exception) {
      e.submitErrorLogs()
      null
    } ?: c_2.D().multiContentCache.getDefaultBlog()
  }
}
