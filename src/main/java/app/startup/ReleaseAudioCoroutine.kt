/*
 * Replaces the container's audio player: it releases the old one, logging and reporting any
 * release error without stopping, then builds a fresh TelnetorAudioPlayer. If building fails, the
 * field is cleared and the exception rethrown.
 */
package app.startup

import android.util.Log
import app.download.TelnetorAudioPlayer
import app.pririnex.log.CrashReporter

class ReleaseAudioCoroutine(
    private val holder: AppContainer,
) {

    suspend fun run() {
        release()

        try {
            holder.audioPlayer = TelnetorAudioPlayer(
                holder.profileInteractor,
                holder.audioInteractor,
                holder.telnetorApi,
                holder.db,
                holder.application,
            )
        } catch (e: Exception) {
            Log.e("AppHolder", "audio player create error $e")
            // When rethrown, holder.audioPlayer no longer points at the player that was just released.
            holder.audioPlayer = null
            throw e
        }
    }

    private fun release() {
        // With no player set there is nothing to release, and run still goes on to create a new
        // one.
        val player = holder.audioPlayer ?: return
        try {
            player.release()
        } catch (e: Exception) {
            Log.e("AppHolder", "audio player release error $e")
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
        }
    }
}
