/*
 * Suspend function object that ignores its scope and starts the view model's chat for the given
 * server id, using the supplied interactor.
 */
package to.telnetor.android.ui.videostream

import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.domain.interactors.VideoStreamChatInteractor

class LoadStreamCoroutine2(
    private val model: VideoStreamViewModel,
    private val serverId: String,
    private val interactor: VideoStreamChatInteractor
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.startChat(serverId, interactor)
    }
}
