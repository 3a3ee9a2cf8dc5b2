/*
 * Packs the arguments of one of two deferred actions into shared untyped fields and carries out
 * the chosen action when invoked. Each constructor fixes the mode and stores its arguments. invoke
 * then casts title and timestamp back to the types that constructor stored. Reading a field with
 * the wrong mode's cast would fail, so both the fields and mode must stay in step.
 */
package to.telnetor.android.ui.videostream

import castevents.CastStarted
import castmedia.CastMediaItem
import chat.ChatOpenArgs
import chromecast.ChromecastController
import app.posts.sales.Services
import models.ChatSource
import playback.PlayState
import stats.ChromecastStats

/**
 * Mode 0 builds the chat controller of a stream, mode 1 starts casting a media item.
 */
class StreamStartAction : () -> Any {
    /**
     * Only 0 and 1 are ever set. Any value other than 0 takes the cast branch.
     */
    val mode: Int
    /**
     * In mode 0 this is the message id passed to the chat controller, and in mode 1 the start
     * position passed to load.
     */
    val owner: Long
    val request: String?
    val title: Any
    val timestamp: Any

    constructor(message: Long, query: String?, manager: VideoStreamViewModel, flow: ChatOpenArgs) {
        this.mode = 0
        this.owner = message
        this.request = query
        this.title = manager
        this.timestamp = flow
    }

    constructor(controller: ChromecastController, query: String?, mediaItem: CastMediaItem, position: Long) {
        this.mode = 1
        this.title = controller
        this.request = query
        this.timestamp = mediaItem
        this.owner = position
    }

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val model = title as VideoStreamViewModel
                val args = timestamp as ChatOpenArgs
                return VideoStreamChatController(
                    owner,
                    request,
                    model.clientId,
                    ChatSource(null, args.stream, args.user),
                    model.database,
                    Services.appScope()
                )
            }
            else -> {
                val controller = title as ChromecastController
                val mediaItem = timestamp as CastMediaItem
                // The cast-started event is emitted first, then the UI state is copied with the
                // request and marked as loading.
                controller.events.tryEmit(CastStarted)
                controller.uiState.value = controller.uiState.value.copy(request, PlayState.LOADING)
                // If there is no cast manager, the load is skipped, but the pending media is still
                // cleared and the start is still logged.
                controller.castManager?.load(mediaItem, owner) { 0L }
                controller.pendingMedia = null
                val url = mediaItem.url
                val position = controller.positionOf(controller.castManager)
                // The pending flag is reset before the start is logged with session time, URL,
                // position and the button source.
                ChromecastStats.pending = false
                ChromecastStats.log("OkPlayer.Chromecast.Start", ChromecastStats.sessionTime(), url, "BUTTON_START", position, 16)
                // Only mode 0 returns a useful object. Mode 1 returns Unit.
                return Unit
            }
        }
    }
}
