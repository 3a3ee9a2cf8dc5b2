/*
 * Returns the chat interactor for a stream id, reusing the one cached in the model's keeper when
 * it belongs to the same stream. Otherwise it clears the previous chat, opens a new one through a
 * StreamStartAction and caches the result.
 */
package to.telnetor.android.ui.videostream

import chat.ChatOpenArgs
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.interactors.VideoStreamChatInteractor

class SwitchStreamFunction(private val interactor: VideoStreamViewModel, private val model: Long, private val requestId: String, private val api: ChatOpenArgs) {

    suspend operator fun invoke(): VideoStreamChatInteractor? {
        val keeper = interactor.keeper
        val previous = synchronized(keeper.cacheLock) { keeper.streamState }
        if (previous != null && previous.videoStreamId == model) {
            return previous
        }
        if (previous != null) {
            // The old and new ids are logged as "old,new" before the old chat is cleared.
            AppHelpers.getDiagnostics().logEvent("VidStream.UI.Chat.ClearPrev", source = this.requestId, value = "${previous.videoStreamId},$model")
            previous.clearChat()
        }
        val launch = StreamStartAction(model, this.requestId, interactor, this.api)
        val entry = interactor.keeper.openChat(model, launch)
        synchronized(interactor.keeper.cacheLock) {
            interactor.keeper.streamState = entry
        }
        return entry
    }
}
