/*
 * Holds a websocket keeper named for this stream and keeps its keepMode equal to the stream
 * keeper's state. collect never returns normally, so run ends only through cancellation or an
 * exception, and the finally then releases the websocket keeper.
 */
package to.telnetor.android.domain.interactors

import app.common.state.Keeper

class StreamKeeperTask(
    private val owner: VideoStreamKeeper,
    private val videoStreamId: Long,
    private val streamKeeper: Keeper
) {

    suspend fun run(): Nothing {
        val wsKeeper = owner.wsInteractor.acquireKeeper("default_ws_$videoStreamId")
        // 300000 ms is five minutes.
        wsKeeper.timeoutMs = 300000L
        try {
            streamKeeper.state.collect { wsKeeper.keepMode = it }
        } finally {
            wsKeeper.release()
        }
    }
}
