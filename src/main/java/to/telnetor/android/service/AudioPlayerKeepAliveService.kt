/*
 * Keeps audio playback running as a foreground service that shows the player's notification, holds
 * a partial wake lock, and holds a Wi-Fi lock while the current item streams. onStartCommand calls
 * startForegroundPlayback. When there is no notification, that method posts a short-lived
 * placeholder if foreground was requested, then stops the service. The instance and both locks
 * live in the companion object, so stop and the release helpers work from outside the service,
 * even after it is gone.
 */
package to.telnetor.android.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import android.util.AndroidRuntimeException
import app.ui.helpers.AppHelpers
import app.pririnex.log.CrashReporter
import wifi.createPlaybackWifiLock
import java.util.Locale

class AudioPlayerKeepAliveService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        startForegroundPlayback()
        return START_NOT_STICKY
    }

    fun startForegroundPlayback() {
        // The flag is read and cleared at once, so each request affects only this call; a later
        // call without a new request won't post the placeholder.
        val expectedStartForeground = foregroundRequested

        foregroundRequested = false

        val notification = AppHelpers.getAudioPlayer().notification

        if (notification != null) {
            try {
                startForeground(1001, notification)
            } catch (e: AndroidRuntimeException) {
                val message = e.message
                if (message?.contains("Bad notification for startForeground", ignoreCase = true) == true) {
                    val throwable = Exception("Bad Notification for startForeground" +
                        "\nnotification: $notification" +
                        "\nManufacturer: ${Build.MANUFACTURER}" +
                        "\nIsOnBackground: ${AppHelpers.getAppVisibility().foregroundFlow.value.not()}" +
                        "\nStack trace: ${e.stackTrace.contentToString()}" +
                        "\nException message: ${e.message}")
                    CrashReporter.reportWithFilter(throwable, CrashReporter.defaultFilter)
                }
            }

            val audioFile = AppHelpers.getAudioPlayer().currentItem?.audio?.audioFile
            // A non-null audio file with no local path counts as a stream, so only then is the
            // Wi-Fi lock needed; a local file or a missing item skips it.
            val hasStreamingUrl = audioFile != null && audioFile.path == null
            if (hasStreamingUrl) {
                // Created once and kept in the companion, so repeated starts reuse one lock; the
                // isHeld check skips acquiring a lock already held.
                if (wifiLock == null) {
                    val wifiManager = this.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    wifiLock = wifiManager.createPlaybackWifiLock()
                }
                if (!wifiLock!!.isHeld) wifiLock!!.acquire()
            }

            if (wakeLock == null) {
                val powerManager = this.getSystemService(POWER_SERVICE) as PowerManager
                // Huawei and Honor devices use a dedicated wake lock tag
                wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    if ( Build.MANUFACTURER.lowercase(Locale.US) in listOf("huawei", "honor") ) "AudioDirectOut" else "MyPlayer:WakeLock"
                )
            }
            // Acquired with no timeout, so it stays held until onDestroy or stop releases it.
            if (!wakeLock!!.isHeld) wakeLock!!.acquire()
        } else {
            CrashReporter.reportWithFilter(Exception("notification is null"), CrashReporter.defaultFilter)

            // A service started with startForegroundService must call startForeground soon after,
            // so a placeholder is posted when foreground was requested.
            if (expectedStartForeground) {
                // Placeholder notification with a short timeout
                val builder = NotificationCompat.Builder(applicationContext, "PlaybackControls")
                builder.setSilent(true)
                builder.setTimeoutAfter(1000L)
                val notification = builder.build()
                try {
                    startForeground(1001, notification)
                } catch (e: AndroidRuntimeException) {
                    val message = e.message
                    if (message?.contains("Bad notification for startForeground", ignoreCase = true) == true) {
                        CrashReporter.reportWithFilter(Exception("Bad Notification for startForeground" +
                            "\nnotification: $notification" +
                            "\nManufacturer: ${Build.MANUFACTURER}" +
                            "\nIsOnBackground: ${AppHelpers.getAppVisibility().foregroundFlow.value.not()}" +
                            "\nStack trace: ${e.stackTrace.contentToString()}" +
                            "\nException message: ${e.message}"), CrashReporter.defaultFilter)
                    }
                }
            }
            // Runs whether or not the placeholder was posted, so a missing notification always
            // ends the service.
            stopSelf()
        }
    }

    override fun onDestroy() {
        // DETACH leaves the notification on screen but no longer tied to the service, whereas stop
        // removes it.
        stopForeground(STOP_FOREGROUND_DETACH)
        releaseWifiLock()
        releaseWakeLock()

        instance = null
        super.onDestroy()
    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy; while null, stop only releases the locks.
         */
        var instance: AudioPlayerKeepAliveService? = null
        var foregroundRequested = false

        var wifiLock: WifiManager.WifiLock? = null
        var wakeLock: PowerManager.WakeLock? = null

        fun releaseWifiLock() {
            if (wifiLock?.isHeld == true) wifiLock?.release()
        }

        fun releaseWakeLock() {
            if (wakeLock?.isHeld == true) wakeLock?.release()
        }

        /**
         * Ends playback keep-alive: the running service leaves the foreground, removing its
         * notification, and stops; the locks are released as in onDestroy.
         */
        fun stop(context: Context) {
            instance?.run {
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
            releaseWifiLock()
            releaseWakeLock()
        }
    }
}
