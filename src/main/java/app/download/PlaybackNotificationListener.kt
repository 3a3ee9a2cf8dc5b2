package app.download

import android.app.Notification
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.media3.ui.PlayerNotificationManager
import ru.pelraro.toolkit.diagnostics.ErrorReporter
import to.telnetor.android.service.AudioPlayerKeepAliveService

/**
 * Keeps the player's notification and the keep-alive service in step: an ongoing notification
 * keeps the service in the foreground (starting it if needed), a paused one lets it leave the
 * foreground, and a cancelled one stops it.
 */
class PlaybackNotificationListener(
    private val player: TelnetorAudioPlayer,
) : PlayerNotificationManager.NotificationListener {

    override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
        player.notification = notification
        val service = AudioPlayerKeepAliveService.instance
        if (ongoing) {
            if (service != null) {
                service.startForegroundPlayback()
                return
            }
            // The flag is set before starting, so the service knows a foreground start was asked.
            AudioPlayerKeepAliveService.foregroundRequested = true
            try {
                ContextCompat.startForegroundService(player.app, Intent(player.app, AudioPlayerKeepAliveService::class.java))
            } catch (e: Exception) {
                // From API 31 a foreground-service start from the background can be refused.
                AudioPlayerKeepAliveService.foregroundRequested = false
                ErrorReporter.report(e)
            }
        } else {
            // Paused: the notification stays, the service leaves the foreground.
            @Suppress("DEPRECATION")
            service?.stopForeground(false)
        }
    }

    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        player.notification = null
        AudioPlayerKeepAliveService.instance?.let {
            @Suppress("DEPRECATION")
            it.stopForeground(true)
            it.stopSelf()
        }
    }
}
