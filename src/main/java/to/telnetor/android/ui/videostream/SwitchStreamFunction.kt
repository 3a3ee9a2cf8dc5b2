package to.telnetor.android.ui.videostream

import chat.ChatOpenArgs
import app.posts.sales.Services
import to.telnetor.android.domain.interactors.StreamState
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

class SwitchStreamFunction(private val interactor: VideoStreamViewModel, private val model: Long, private val requestId: String, private val api: ChatOpenArgs) {

    suspend operator fun invoke(): StreamState? {
        val keeper = interactor.keeper
        val previous = synchronized(keeper.cacheLock) { keeper.streamState }
        // The same stream id reuses the cached state, so its chat stays open.
        if (previous != null && previous.videoStreamId == model) {
            return previous
        }
        // A different stream's chat is reported and cleared before the new one opens.
        if (previous != null) {
            DiagnosticsReporter.report(Services.diagnostics(), "VidStream.UI.Chat.ClearPrev", 0L, this.requestId, "${previous.videoStreamId},$model", 0L, 18)
            previous.clearChat()
        }
        val launch = StreamStartAction(model, this.requestId, interactor, this.api)
        val entry = interactor.keeper.openChat(model, launch)
        // Written under cacheLock, the same lock used for the read above.
        synchronized(interactor.keeper.cacheLock) {
            interactor.keeper.streamState = entry
        }
        return entry
    }
}
