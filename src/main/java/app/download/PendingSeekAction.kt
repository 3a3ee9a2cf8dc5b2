package app.download

/**
 * Run on the timeline change that follows the removal of the item with serverId from the player:
 * the queue state then drops the items with that server id too, so queue items and player
 * indices stay aligned. It reads the queue state at run time, not the one the removal saw.
 */
class PendingSeekAction(
    private val player: TelnetorAudioPlayer,
    private val serverId: String,
) : () -> Unit {
    override fun invoke() {
        val state = player.queueRequest ?: return
        val queue = state.queue
        val updated = QueueState(
            PlaybackQueue(queue.items.filter { it.audioFile.serverId != serverId }, queue.tag),
            state.startIndex,
            state.updateProgress,
        )
        updated.started = state.started
        updated.currentIndex = state.currentIndex
        updated.previousIndex = state.previousIndex
        player.setQueueState(updated)
    }
}
