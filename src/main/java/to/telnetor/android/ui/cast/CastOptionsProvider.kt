/*
 * Gives the Cast framework its options: the default media receiver, launch options that allow
 * Android receivers, and media options with a cover image picker and a media notification. The
 * notification carries skip-next, play/pause and stop-casting actions.
 */
package to.telnetor.android.ui.cast

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import app.cast2.CoverImageSelector

class CastOptionsProvider : OptionsProvider {

   override fun getCastOptions(context: Context): CastOptions {
      val notificationActions = arrayOf(
         MediaIntentReceiver.ACTION_SKIP_NEXT,
         MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
         MediaIntentReceiver.ACTION_STOP_CASTING
      ).toList()

      // These are indices into the actions list that pick what the compact notification shows: 1
      // is toggle playback and 2 is stop casting.
      val notificationImages = intArrayOf(1, 2)

      val notificationOptions: NotificationOptions =
         NotificationOptions.Builder()
            .setActions(notificationActions, notificationImages)
            .build()

      val imageHelper = CoverImageSelector()

      val mediaOptions: CastMediaOptions = CastMediaOptions.Builder()
         .setImagePicker(imageHelper)
         .setNotificationOptions(notificationOptions)
         .build()

      val launchOptions: LaunchOptions = LaunchOptions.Builder()
         .setAndroidReceiverCompatible(true)
         .build()

      return CastOptions.Builder()
         .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
         .setLaunchOptions(launchOptions)
         .setCastMediaOptions(mediaOptions)
         .build()
   }

   override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
      // Null means no session providers beyond the built-in Cast one.
      return null
   }
}
