/*
 * Suspends while emitting one queue item to the player's queue update stream.
 */
package app.download

import app.video.QueueItem

class DownloadQueueOffer(private val manager: TelnetorAudioPlayer, private val audioFile: QueueItem) {

    suspend operator fun invoke() {
        manager.mutableQueueUpdates.emit(audioFile)
    }
}
