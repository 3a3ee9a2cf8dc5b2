/*
 * Each invoke builds a fresh lazy KeeperInteractor from LazyProvider with owner, 25 and videoId,
 * reads it at once to obtain the keeper, then hands flow and a VideoResultHandler to A0_2.i
 * through C_2.
 */
package app.videoview

import app.common.state.Keeper
import app.inject.LazyProvider
import to.telnetor.android.domain.interactors.KeeperInteractor

/** Collects [flow] while holding a "video" keeper, which is released when collection ends or fails. */
class VideoLoadSuspendLambda(
    @JvmField val owner: PipManager,
    @JvmField val flow: dc.i_2,
    @JvmField val videoId: String
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val res: Keeper
        res = (lazy(LazyProvider(owner, 25, videoId)).value as KeeperInteractor)
            .obtain("video")
        // 180_000 ms equals three minutes.
        res.timeoutMillis = 180_000L
        val handle = res
        try {
            app.channel.A0_2.i(app.channel.C_2(flow, VideoResultHandler(owner, handle, null), 2))
        } finally {
            handle.release()
        }
    }
}
