/*
 * Mirrors the participant held in the Compose state into the screen state: each new value cancels
 * the previous ParticipantCleanup, so only the latest non-null participant stays tracked.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.jobs.ScreenState
import app.videoview.PipManager
import kotlinx.coroutines.flow.collectLatest

class ParticipantWatcher(
    private val participantState: MutableState<PipManager?>,
    private val participantsHolder: ScreenState
) {

    suspend operator fun invoke() {
        snapshotFlow { participantState.value }
            .collectLatest { participant -> ParticipantCleanup(participantsHolder)(participant) }
    }
}
