/*
 * Media3 library service that hands out the audio player's existing MediaSession and logs its
 * lifecycle to the diagnostics logger. Each instance takes a sequence number from a counter shared
 * in the process. onCreate also reads a generation number from the app config and stores it
 * incremented. Log tags then read "generation.instance".
 */
package to.telnetor.android.audioplayer

import app.ui.helpers.AppHelpers.getAudioPlayer
import app.ui.helpers.AppHelpers.getCurrentAppConfig
import app.ui.helpers.AppHelpers.getDiagnosticsLogger
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession.ControllerInfo
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import java.util.concurrent.atomic.AtomicInteger

class AudioMediaService : MediaLibraryService() {
    companion object {
        /**
         * Shared by all instances in the process, so ids keep rising across service restarts until
         * the process dies.
         */
        private val instanceCounter = AtomicInteger(0)
    }

    /**
     * Stays -1 until onCreate reads it from the config.
     */
    private var serviceGeneration = -1
    private val instanceId = instanceCounter.getAndIncrement()

    // Becomes "<generation>.<instance>" once the generation is read in onCreate
    private var logTag = "$instanceId."

    override fun onGetSession(controllerInfo: ControllerInfo): MediaLibrarySession? {
        // Every controller gets the same session from the audio player, whatever its
        // ControllerInfo.
        return getAudioPlayer().getMediaSession()
            .also {
                // The session may be null; `it?.id` then logs "[null]null" instead of throwing.
                getDiagnosticsLogger().logEvent("AudioMediaService.onGetSession", System.currentTimeMillis(), logTag, "[${it?.id}]$it")
            }
    }

    override fun onCreate() {
        super.onCreate()
        val v = getCurrentAppConfig()
        // The value is read before the increment, so this instance keeps the old generation and
        // the next one created sees it plus one.
        serviceGeneration = v.debug.audioMediaLibraryServiceGen
        v.edit().use {
            v.debug.audioMediaLibraryServiceGen++
        }

        logTag = "$serviceGeneration.$instanceId"
        getDiagnosticsLogger().logEvent("AudioMediaService.Create", System.currentTimeMillis(), logTag)
    }

    override fun onDestroy() {
        getDiagnosticsLogger().logEvent("AudioMediaService.onDestroy", System.currentTimeMillis(), logTag)
        super.onDestroy()
    }
}
