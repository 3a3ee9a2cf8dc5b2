/*
 * Collects a non-null participant's playlist and hands each session to ServerIdLoader, cancelling
 * the work for the previous session whenever a new one arrives.
 */
package app.flow

import app.ui.root.RootContentModel
import app.videoview.PipManager
import kotlinx.coroutines.flow.collectLatest

class RoomLoader(private val viewModel: RootContentModel) {

    suspend operator fun invoke(participant: PipManager?) {
        val playlist = participant?.playlist
        if (playlist != null) {
            playlist.collectLatest { session -> ServerIdLoader(viewModel)(session) }
        }
    }
}
