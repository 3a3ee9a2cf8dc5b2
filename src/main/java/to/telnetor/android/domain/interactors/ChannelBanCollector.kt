/*
 * Collects the channels of the keeper's stream store and passes each value to a single
 * ChannelBanHandler built from the request, owner and callback.
 */
package to.telnetor.android.domain.interactors

import chat.BanRequest
import kotlinx.coroutines.CoroutineScope

class ChannelBanCollector(
    private val owner: VideoStreamKeeper,
    private val request: VideoStreamChatInteractor,
    private val callback: BanRequest
) {
    /**
     * Suspends until the collect call returns; the same handler instance receives every collected
     * value.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        return owner.streamsInteractor
            .store
            .channels
            .collect(
                ChannelBanHandler(
                    request,
                    owner,
                    callback
                )
            )
    }
}
