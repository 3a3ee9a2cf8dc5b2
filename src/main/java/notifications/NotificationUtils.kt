@file:JvmName("NotificationUtils")

package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import imageloader.coilProvider
import images.AvatarSize
import app.pririnex.log.CrashReporter
import to.telnetor.android.domain.models.notifications.Image

/**
 * Loads the image of a notification as a bitmap.
 *
 * Returns null if there is no image or it couldn't be loaded.
 */
fun loadPhotoBitmap(context: Context, photo: Image?, size: AvatarSize): Bitmap? {
  photo ?: return null
  // Any loading failure is reported and turned into null, so callers get no image instead of an
  // exception.
  return runCatching {
    coilProvider.quicklyLoad(
      app = context,
      photo = photo.photo,
      width = size.width,
      height = size.height,
      transformation = if (photo.isCircle) ({ request: ImageRequest.Builder ->
        request.transformations(CircleCropTransformation())
      }) else null
    )
  }.onFailure {
    CrashReporter.reportThrowable(it)
  }.getOrNull()
}

/**
 * Returns a notification builder for the given channel, creating the channel
 * first if it doesn't exist yet.
 *
 * @param context Application context.
 * @param nm Notification manager.
 * @param channelId Channel ID.
 * @param channelTitle Channel name visible in system settings.
 * @param onConfig Callback to set additional channel parameters.
 */
fun getOrCreateChannel(
  context: Context,
  nm: NotificationManagerCompat,
  channelId: String,
  channelTitle: String,
  onConfig: NotificationChannel.() -> Unit
): NotificationCompat.Builder {
  // onConfig and the defaults below apply only when the channel is first created; an existing
  // channel keeps its stored settings.
  var channel = nm.getNotificationChannel(channelId)
  if (channel == null) {
    channel = NotificationChannel(channelId, channelTitle, NotificationManager.IMPORTANCE_LOW).apply {
      enableVibration(false)
      setShowBadge(false)
    }
    // Runs after the defaults, so onConfig can override low importance, vibration or badge before
    // the channel is registered.
    onConfig(channel)
    nm.createNotificationChannel(channel)
  }
  // channel.id equals channelId in both branches.
  return NotificationCompat.Builder(context, channel.id)
}

/**
 * Same as [getOrCreateChannel] without additional channel parameters.
 */
fun getOrCreateDefaultChannel(
  context: Context,
  nm: NotificationManagerCompat,
  channelId: String,
  channelTitle: String
): NotificationCompat.Builder {
  return getOrCreateChannel(context, nm, channelId, channelTitle) {}
}
