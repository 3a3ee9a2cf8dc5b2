/*
 * Observes the snapshot state read by ViewStateSnapshot for this view state, passing each emitted
 * value to a ResumableAction holding onDone.
 */
package app.videoview

import androidx.compose.runtime.snapshotFlow
import app.jobs.ResumableAction

internal class CollectViewStateContinuation(private val viewState: VideoViewState, private val onDone: () -> Unit) {
	suspend operator fun invoke() {
		snapshotFlow(ViewStateSnapshot(viewState, 0)).collect(ResumableAction(onDone, 14, viewState))
	}
}
