/*
 * Reloads the held playback queue through the presenter when invoked.
 */
package app.download

class RefreshTrigger(private val state: PlaybackQueue, private val presenter: TelnetorAudioPlayer) {
    suspend operator fun invoke() {
        presenter.reloadQueue(state)
    }
}
