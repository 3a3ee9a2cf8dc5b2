/*
 * Emits the given download error on the player's timeline event stream.
 */
package app.download

class DownloadStatusNotifier(private val manager: TelnetorAudioPlayer, private val target: DownloadError) {
    suspend operator fun invoke() {
        manager.mutableTimelineEvents.emit(this.target)
    }
}
