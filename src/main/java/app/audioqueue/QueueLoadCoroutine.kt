/*
 * Pushes each queue emitted by the player's flow into the view model's state. It stays suspended
 * for as long as the flow is being collected.
 */
package app.audioqueue

import app.posts.sales.appAudioPlayer
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.ui.audio_player.viewmodels.AudioQueueViewModel

suspend fun loadQueue(viewModel: AudioQueueViewModel) =
    appAudioPlayer.queueFlow.collectLatest { queue -> updateQueueStatus(viewModel, queue) }
