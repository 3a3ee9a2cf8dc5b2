/*
 * Reads restore states from the player's restoreChannel and writes each one into the user profile,
 * saving the profile after each one. A failure is logged and reported, and the loop goes on to the
 * next state.
 */
package app.download

import android.util.Log
import app.pririnex.log.CrashReporter

/**
 * Сохраняет состояние восстановления аудио плеера в профиль пользователя
 */
internal class AudioPlayerRestoreLambda(private val player: TelnetorAudioPlayer) {
    suspend operator fun invoke() {
        // States are handled one at a time, in the order received.
        for (state in player.restoreChannel) {
            try {
                val repository = player.profileInteractor
                val profile = repository.profile
                profile.edit().use {
                    profile.audioPlayerRestoreState = state
                }
                repository.profileStore.save(repository.profile)
            } catch (e: Exception) {
                Log.println(Log.ERROR, "TelnetorAudioPlayer", "restoreState fail $e")
                CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
            }
        }
    }
}
