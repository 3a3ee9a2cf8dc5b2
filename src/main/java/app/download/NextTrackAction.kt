/*
 * Finds the track after the one with the given server id, wrapping around to the first track, and
 * asks the audio interactor to refresh that track's outdated access and time position.
 */
package app.download

import app.video.QueueItem

class NextTrackAction(
    private val tracks: List<QueueItem>,
    private val serverId: String,
    private val host: PlaybackItem,
    private val presenter: TelnetorAudioPlayer
) {
    operator fun invoke() {
        val index = tracks.indexOfFirst { track -> track.content.serverId == serverId }
        // Wraps around to the first track after the last one
        val nextIndex =
            if (index == -1) null else if (index == tracks.size - 1) 0 else index + 1
        val nextTrack = nextIndex?.let { tracks.getOrNull(it) }
        nextTrack?.content?.serverId?.let { nextServerId ->
            presenter.audioInteractor.updateOutdatedAccess(nextServerId)
            presenter.audioInteractor.updateOutdatedTimePosition(nextServerId)
        }
    }
}
