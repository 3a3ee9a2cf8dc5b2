package app.download

/**
 * The queue the player was asked to play: the queue, the index to start at and whether the
 * saved time positions are waited for on the first item. started turns true once the first
 * transition was handled; currentIndex and previousIndex follow the player's items.
 */
class QueueState(
    val queue: PlaybackQueue,
    val startIndex: Int,
    val updateProgress: Boolean,
) {
    var started: Boolean = false
    var currentIndex: Int? = null
    var previousIndex: Int? = null

    override fun toString(): String =
        "QueueState(queue=$queue, startIndex=$startIndex, updateProgress=$updateProgress, " +
            "started=$started, currentIndex=$currentIndex, previousIndex=$previousIndex)"
}
