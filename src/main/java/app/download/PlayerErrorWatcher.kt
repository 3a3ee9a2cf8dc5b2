/*
 * Feeds every `enabled` value to a PlayerEventCollector, passing 1 as its third argument.
 */
package app.download

class PlayerErrorWatcher(
    private val manager: DownloadSessionManager,
    private val index: Int,
) {
    suspend operator fun invoke() {
        manager.enabled.collect(PlayerEventCollector(manager, index, 1))
    }
}
