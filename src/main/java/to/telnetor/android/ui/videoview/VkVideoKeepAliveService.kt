/*
 * Keeps video playback alive as a foreground service holding a Wi-Fi lock while a player
 * notification exists, and stops itself once it doesn't. The notification, the lock, the live
 * instance and a one-shot fallback flag live in the companion, so update() can act before any
 * instance exists. Control flows as update() → startForegroundService → onStartCommand →
 * startKeepAlive(), which either goes foreground with the notification or, with none, posts a
 * brief fallback notification and calls stopSelf. onDestroy then removes the notification,
 * releases the lock and clears instance.
 */
package to.telnetor.android.ui.videoview

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.util.AndroidRuntimeException
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import services.AppServices
import app.pririnex.log.CrashReporter
import wifi.createPlaybackWifiLock

class VkVideoKeepAliveService : Service() {

    companion object {

        /**
         * Volatile because update() writes it from the caller's thread and startKeepAlive reads it
         * on the service's main thread.
         */
        @Volatile
        internal var foregroundNotification: Notification? = null
        /**
         * Kept across service instances and created once; guarded by the service instance's
         * monitor in startKeepAlive and releaseWifiLock.
         */
        internal var wifiLock: WifiManager.WifiLock? = null
        /**
         * Set in onCreate and cleared in onDestroy; update() uses it to tell whether a running
         * service must be told to stop.
         */
        internal var instance: VkVideoKeepAliveService? = null
        /**
         * True only between an update() call and the next startKeepAlive, which consumes it.
         */
        internal var fallbackNotificationEnabled = false

        /**
         * Hands [provider]'s current notification to the service (startKeepAlive): while the player
         * notification is shown the service runs in the foreground with it; once it is hidden (null)
         * a running service stops itself. A service started as a foreground service must call
         * startForeground even when it is about to stop, which the one-shot fallback covers.
         */
        fun update(context: Context, provider: NotificationProvider) {
            foregroundNotification = provider.provideNotification()
            // No notification and no running service: there is nothing to keep alive or stop.
            if (foregroundNotification == null && instance == null) return
            // Arms the fallback so the coming startKeepAlive can still satisfy startForeground if
            // the notification is null.
            fallbackNotificationEnabled = true
            ContextCompat.startForegroundService(context, Intent(context, VkVideoKeepAliveService::class.java))
        }
    }

    /** Supplies the notification the service shows while it keeps playback alive (null: none yet). */
    interface NotificationProvider {
        fun provideNotification(): Notification?
    }

    /**
     * Example: update() runs with a null notification while the service is running. The flag is
     * true, so the fallback is posted with id 1001 and the service then stops. With a notification
     * present, the method returns early and the service keeps running.
     */
    fun startKeepAlive() {

        // Read and clear the flag before any branch so the fallback is posted at most once per
        // update() call.
        val fallbackNotificationEnabledX = fallbackNotificationEnabled
        fallbackNotificationEnabled = false

        /**
         * Если это значение null сервис буде убит
         */
        if (foregroundNotification != null) {
            try {
                // Any AndroidRuntimeException is caught here. Only messages containing "Bad
                // notification for startForeground", compared case-insensitively, are reported
                // with diagnostics.
                startForeground(1001, foregroundNotification)
            } catch (ex: AndroidRuntimeException) {

                (ex.message?.contains(other = "Bad notification for startForeground", ignoreCase = true))?.let { badNotify ->
                    if (badNotify) {

                        CrashReporter.reportWithCurrentFilter(
                            Exception(
                                buildString {

                                    append("Bad Notification for startForeground\n")
                                    append("notification: ")
                                    append(foregroundNotification)
                                    append("\nManufacturer: ")
                                    append(Build.MANUFACTURER)
                                    append("\nIsOnBackground: ")
                                    // Reports true when the app state observer has no primary view
                                    // model.
                                    append(
                                        !(AppServices.appStateObserver.viewModelPrimary != null)
                                    )
                                    append("\nStack trace: ")
                                    append(ex.stackTrace.contentToString())
                                    append("\nException message: ")
                                    append(ex.message)
                                }
                            )
                        )
                    }
                }
            }

            // Uses the same monitor as the @Synchronized releaseWifiLock, so creating or acquiring
            // the lock never interleaves with releasing it.
            synchronized(lock = this@VkVideoKeepAliveService) {

                if (wifiLock === null) {
                    val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    wifiLock = wifiManager.createPlaybackWifiLock()
                }

                // The isHeld check keeps a single acquire outstanding, which the single release in
                // releaseWifiLock frees.
                wifiLock!!.let { activeLock ->
                    if (!activeLock.isHeld) {
                        activeLock.acquire()
                    }
                }
            }

            // Returns so that the stopSelf below is skipped and the service stays in the
            // foreground.
            return
        }

        // A missing notification is reported every time this path runs, whether or not the
        // fallback is armed.
        CrashReporter.reportWithFilter(
            Exception("notification is null"),
            CrashReporter.defaultFilter
        )

        if (fallbackNotificationEnabledX) {

            // Posts a silent notification on the "PlaybackControls" channel that times out after
            // 1000 ms, just long enough to satisfy startForeground before the service stops.
            val fallbackNotification = NotificationCompat.Builder(
                applicationContext,
                "PlaybackControls"
            ).apply {

                setSilent(true)
                setTimeoutAfter(1000L)

            }.build()

            try {
                // Uses the same id 1001 as the real notification, so it replaces that notification
                // rather than adding a second one.
                startForeground(1001, fallbackNotification)
            } catch (ex: AndroidRuntimeException) {

                (ex.message?.contains(other = "Bad notification for startForeground", ignoreCase = true))?.let { badNotify ->
                    if (badNotify) {

                        CrashReporter.reportWithCurrentFilter(
                            Exception(
                                buildString {
                                    append("Bad Notification for startForeground\n")
                                    append("notification: ")
                                    append(fallbackNotification)
                                    append("\nManufacturer: ")
                                    append(Build.MANUFACTURER)
                                    append("\nIsOnBackground: ")
                                    append(
                                        !(AppServices.appStateObserver.viewModelPrimary != null)
                                    )
                                    append("\nStack trace: ")
                                    append(ex.stackTrace.contentToString())
                                    append("\nException message: ")
                                    append(ex.message)
                                }
                            )
                        )
                    }
                }
            }
        }

        // Reached only when there is no notification. onDestroy then performs the cleanup.
        stopSelf()
    }

    @Synchronized
    fun releaseWifiLock() {

        wifiLock?.let { wifiLockEntity ->
            if (wifiLockEntity.isHeld) {
                wifiLockEntity.release()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {

        super.onCreate()
        instance = this@VkVideoKeepAliveService
    }

    override fun onDestroy() {

        // Removes the foreground notification along with leaving the foreground state.
        stopForeground(STOP_FOREGROUND_REMOVE)

        releaseWifiLock()
        // Once instance is null, a later update() with no notification returns early instead of
        // starting the service.
        instance = null

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        startKeepAlive()

        // START_NOT_STICKY means the system does not recreate the service after killing it; only a
        // new update() call restarts it.
        return START_NOT_STICKY
    }
}
