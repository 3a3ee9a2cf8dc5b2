/*
 * Logs in debug mode, then for a non-null queue calls L on dbChangeEvent with a block running
 * player.checkDbUpdated(queue).
 */
package to.telnetor.android.audioplayer

import android.util.Log
import coil.L
import kotlinx.coroutines.flow.n_2
import ru.pelraro.toolkit.diagnostics.Diagnostics

private suspend fun observeDbUpdate(queue: AudioPlayer.PlayQueue?, dbChangeEvent: n_2<Unit>, player: AudioPlayer) {
    if (Diagnostics.debugEnabled) {
        Log.println(Log.DEBUG, "PLAYER", "Observe db updates $queue")
    }
    queue?.let {
        dbChangeEvent.L { player.checkDbUpdated(queue) }
    }
}
