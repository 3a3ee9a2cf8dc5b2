/*
 * Keeps a single media-style playback notification for the video player, posted under one fixed id
 * so each post replaces the last. Its pause or resume, rewind, fast-forward and dismiss controls
 * are broadcasts to VkVideoBroadcastReceiver. The caller sets currentWrapper and then calls
 * update, which fills NotificationData with artwork and title on a one-thread background scope and
 * passes it to showNotification. hideNotification clears currentWrapper and cancels the
 * notification, so updates still running for that wrapper do not post it again.
 */
package to.telnetor.android.ui.videoview

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle

import java.io.IOException
import java.util.Locale

import app.pririnex.log.CrashReporter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import app.startup.AppContainer
import ru.pelraro.toolkit.diagnostics.Diagnostics

import one.video.player.OneVideoPlayer

import to.telnetor.android.domain.services.ReqCodes
import to.telnetor.android.domain.services.ReqCodes.PLAYER_FFORWARD
import to.telnetor.android.domain.services.ReqCodes.PLAYER_PAUSE
import to.telnetor.android.domain.services.ReqCodes.PLAYER_RESUME
import to.telnetor.android.domain.services.ReqCodes.PLAYER_REWIND
import to.telnetor.android.domain.services.ReqCodes.PLAYER_STOP

import to.telnetor.mobile.R

import android.util.TypedValue
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.ui.helpers.AppHelpers
import util.StringFormats

object VkPlayerNotificationManager {

    /**
     * With the fixed id and the null tag used by notify and cancel, every post replaces the same
     * notification instead of adding one.
     */
    private const val CHANNEL_ID = "PlaybackControls"
    private const val NOTIFICATION_ID = 1001
    private const val TAG = "VkPlayerNotificationManager"

    /**
     * Mutable holder shared by the caller and update: the caller sets the playback fields, and
     * update adds the artwork, author and title before posting.
     */
    class NotificationData(player: OneVideoPlayer) {
        var artwork: Bitmap? = null
        var author: String? = null
        var title: String? = null
        /**
         * Used only in a ratio with position, so the two need only the same unit; 0 means unknown
         * and gives a progress of 0.
         */
        var duration = 0
        var position = 0
        var isPlaying = false
    }

    /**
     * Runs database and image loading off the main thread, one update at a time so the last state
     * is shown last; SupervisorJob keeps one failed update from cancelling later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Read on the background thread in update and written by the caller and hideNotification,
     * hence volatile; an update whose wrapper differs from this value is dropped.
     */
    @Volatile
    var currentWrapper: VkVideoWrapper? = null
    private var currentNotification: Notification? = null

    /** The player notification last shown; null while none is shown. */
    val notification: Notification?
        get() = currentNotification

    /**
     * Created once, from AppHelpers.app(), when the object is first used.
     */
    @SuppressLint("StaticFieldLeak")
    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(AppHelpers.app())

    /**
     * Runs on first access to the object; from API 26 a notification posted to a missing channel
     * is not shown, so the channel must exist before the first notify.
     */
    init {
        // Create the playback channel if it does not exist yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && notificationManager.getNotificationChannel(CHANNEL_ID) == null
        ) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    AppHelpers.app().getString(R.string.notification_channel_player),
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    enableVibration(false)
                    setShowBadge(false)
                })
        }
    }

    @SuppressLint("MissingPermission")
    fun showNotification(data: NotificationData) {
        val stylePanel = MediaStyle()
        // Used as the delete intent, so dismissing the notification sends the stop broadcast.
        val broadcastStop = PendingIntent.getBroadcast(
            AppHelpers.app(),
            PLAYER_STOP.code(),
            Intent(AppHelpers.app(), VkVideoBroadcastReceiver::class.java).setAction("to.telnetor.intent.action.vkvideo.stop"),
            FLAG_IMMUTABLE
        )
        // Index 1 is the middle action, pause or resume, because the actions are added in the
        // order rewind, pause or resume, fast-forward.
        stylePanel.setShowActionsInCompactView(1)

        val progress =
            if (data.duration > 0)
                // Integer percent, truncated: position 30 with duration 120 gives 3000 / 120 = 25;
                // the value is only logged.
                data.position * 100 / data.duration
            else 0
        Diagnostics.f {
            "progress = $progress, isPlaying = ${data.isPlaying}"
        }
        val builder = NotificationCompat.Builder(AppHelpers.app(), CHANNEL_ID)
            .setStyle(stylePanel)
            .apply {
                setSmallIcon(R.drawable.ic_extra_telnetor)
                setLargeIcon(data.artwork)
                setContentText(data.author)
                setContentTitle(data.title)
                // Ongoing only while playing, so the user can swipe the notification away only
                // when paused, which fires broadcastStop.
                setOngoing(data.isPlaying)
                setDeleteIntent(broadcastStop)
            }
        fun addAction(intentAction: String, code: ReqCodes, @DrawableRes icon: Int, @StringRes title: Int) {
            val intent = Intent(AppHelpers.app(), VkVideoBroadcastReceiver::class.java).setAction(intentAction)
            // Each action uses its own ReqCodes request code and action string, so the pending
            // intents for the same receiver stay distinct.
            val pendingIntent = PendingIntent.getBroadcast(AppHelpers.app(), code.code(), intent, FLAG_IMMUTABLE)
            builder.addAction(
                NotificationCompat.Action(
                    icon,
                    AppHelpers.app().getString(title),
                    pendingIntent
                )
            )
        }
        addAction("to.telnetor.intent.action.vkvideo.rewind", PLAYER_REWIND, R.drawable.ic_rewind, R.string.rewind)
        if (data.isPlaying) {
            addAction("to.telnetor.intent.action.vkvideo.pause", PLAYER_PAUSE, R.drawable.ic_pause, R.string.pause)
        } else {
            addAction("to.telnetor.intent.action.vkvideo.resume", PLAYER_RESUME, R.drawable.ic_play, R.string.resume)
        }
        addAction("to.telnetor.intent.action.vkvideo.fforward", PLAYER_FFORWARD, R.drawable.ic_fforward, R.string.fforward)
        // Stored before posting so that the notification getter returns what is on screen.
        currentNotification = builder.build()
        notificationManager.notify(null, NOTIFICATION_ID, currentNotification!!)
    }

    fun update(
        vkVideoWrapper: VkVideoWrapper,
        data: NotificationData,
        callback: () -> Unit) {

        // A stale wrapper returns at once, and the callback is not invoked.
        if (vkVideoWrapper != currentWrapper) return
        // Without an audio context the data is posted as it is, synchronously on the calling
        // thread.
        val audioContext = vkVideoWrapper.audioContext ?: run {
            showNotification(data)
            callback.invoke()
            return
        }
        scope.launch {
            // The context is the post's (ContentRef: post, blog, and the blog owner's name).
            val blog = audioContext.blog
            if (blog != null) {
                // The blog owner's avatar is the artwork.
                val ownerId = blog.ownerId.takeIf { it != 0L }
                // 188 dp in pixels, for example 376 px at a density of 2, used for both the
                // request and the bitmap.
                val size = StringFormats.dpToPx(TypedValue.COMPLEX_UNIT_DIP, 188.0f).toInt()
                try {
                    val url = ownerId?.let { AppHelpers.database().photoDao().findAvatarByUserId(it)?.url }
                    if (url != null) {
                        // Hardware bitmaps are turned off so the drawable can be drawn into an
                        // ordinary bitmap for the notification.
                        val request = ImageRequest.Builder(AppHelpers.app()).data(url).size(size, size).allowHardware(false).build()
                        // A failed or cancelled load sets the artwork to null and so replaces any
                        // artwork already in data.
                        data.artwork = (Coil.imageLoader(AppHelpers.app()).execute(request) as? SuccessResult)
                            ?.drawable?.toBitmap(size, size)
                    }
                } catch (e: IOException) {
                    // IO errors are only printed and other errors are reported; in both cases the
                    // notification is still posted, with whatever artwork was set.
                    e.printStackTrace()
                } catch (e: Exception) {
                    CrashReporter.reportThrowable(e)
                }
                data.author = audioContext.heroImage
                data.title = vkVideoWrapper.post?.title
                // The title comes first from the wrapper's post, then from the context's post, and
                // last from the generic string, with its first letter upper-cased ("video" becomes
                // "Video").
                if (data.title.isNullOrEmpty()) {
                    data.title = audioContext.post?.title
                }
                if (data.title.isNullOrEmpty()) {
                    data.title = AppHelpers.app().getString(R.string.video).replaceFirstChar {
                        if (it.isLowerCase()) {
                            it.titlecase(Locale.getDefault())
                        } else {
                            it.toString()
                        }
                    }
                }
                // Checked again because hideNotification or a new wrapper may have replaced
                // currentWrapper while the avatar was loading.
                if (vkVideoWrapper == currentWrapper) showNotification(data)
            }
            // Runs whether or not the blog was known; the callback here runs on an IO thread.
            if (vkVideoWrapper == currentWrapper) showNotification(data)
            // Invoked even when the wrapper has gone stale and nothing was posted.
            callback.invoke()
        }
    }

    fun hideNotification(reason: String, callback: () -> Unit) {
        // Cleared first so that updates already running fail their currentWrapper check and do not
        // post the notification again.
        currentWrapper = null
        notificationManager.cancel(null, NOTIFICATION_ID)
        currentNotification = null
        Diagnostics.w(TAG, reason)
        callback.invoke()
    }

}
