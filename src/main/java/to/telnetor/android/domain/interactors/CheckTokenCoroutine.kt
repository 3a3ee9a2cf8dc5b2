package to.telnetor.android.domain.interactors

import app.blog.model.VideoStreamStartPushReceived

/**
 * Передаёт идентификатор блога из пуша в поток событий.
 */
private suspend fun VideoStreamPushInteractor.checkToken(it: VideoStreamStartPushReceived) {
    // Subscribers receive blogServerId alone, not the whole push event.
    eventChannel.emit(it.blogServerId)
}
