package app.flow

import app.jobs.ScreenState
import app.videoview.PipManager
import kotlinx.coroutines.awaitCancellation

class ParticipantCleanup(private val participantsHolder: ScreenState) {

    // Keeps the participant tracked until the collection of it is cancelled
    suspend operator fun invoke(participant: PipManager?) {
        // A null participant is never tracked, so nothing needs undoing.
        if (participant == null) {
            return
        }
        participantsHolder.startTracking(participant)
        // The finally block also runs on cancellation, so each startTracking gets exactly one
        // stopTracking.
        try {
            awaitCancellation()
        } finally {
            participantsHolder.stopTracking(participant)
        }
    }
}
