/*
 * Follows a video stream's chat while it is reachable and then cancels the given job. If the
 * stream's database entity exists, it logs a start event, marks connectedFlow as true, refreshes
 * timeouts and suspends until the observed entity is judged chat-unreachable, then logs an end
 * event. The job is cancelled whether or not the entity was found.
 */
package to.telnetor.android.domain.interactors

import app.ui.helpers.AppHelpers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

internal class ChatReachableTask(
    private val chatInteractor: VideoStreamChatInteractor,
    private val keeper: VideoStreamKeeper,
    private val connectedFlow: MutableStateFlow<Boolean>,
    private val job: Job
) {

    suspend fun run() {
        val videoStreamId = chatInteractor.videoStreamId
        val dbEntity = chatInteractor.getEntity()
        if (dbEntity != null) {
            AppHelpers.getDiagnosticsReporter().logEvent(
                "VidStream.Chat.Reachable.Start",
                parent = dbEntity.serverId ?: "",
                details = "id=$videoStreamId,flags=${dbEntity.flags},blog=${keeper.blogServerId}"
            )
            // Set before the wait, so observers see the chat as connected for the whole time it is
            // being watched.
            connectedFlow.value = true

            chatInteractor.updateTimeouts(dbEntity)
            val streamKeeper = chatInteractor.keeper
            // first suspends until an emitted entity satisfies isChatUnreachable, which makes the
            // rest of run wait for that change.
            val updatedEntity = streamKeeper.database.videoStreamDao().observeById(videoStreamId)
                .first { streamKeeper.isChatUnreachable(it) }
            AppHelpers.getDiagnosticsReporter().logEvent(
                "VidStream.Chat.Reachable.End",
                parent = dbEntity.serverId ?: "",
                details = "flags=${updatedEntity?.flags}"
            )
        }
        // Runs right away when there is no entity, so the job ends either when the chat becomes
        // unreachable or immediately.
        job.cancel(CancellationException("video stream $videoStreamId end"))
    }
}
