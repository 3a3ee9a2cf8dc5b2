/*
 * Feeds every `events` value to a PlayerEventCollector, passing 0 as its third argument.
 */
package app.download

class PlayerStateWatcher(
    private val manager: DownloadSessionManager,
    private val index: Int,
) {
    suspend operator fun invoke() {
        manager.events.collect(PlayerEventCollector(manager, index, 0))
    }
}
