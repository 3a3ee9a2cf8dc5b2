/*
 * Runs chat message collection for a ban event in the given scope and logs and reports any failure
 * instead of letting it escape.
 */
package to.telnetor.android.domain.interactors

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.pririnex.log.CrashReporter

private class BanEventCoroutine(
    private val repository: VideoStreamChatInteractor,
    private val banEvent: cc.j_2,
    private val chatContext: CoroutineScope,
) {

    suspend fun invokeSuspend() {
        try {
            repository.collectMessages(banEvent, chatContext)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the scope stops this call rather than being logged as a
            // ban event error.
            throw e
        } catch (e: Exception) {
            Log.e("VideoStreamsOfBlogContext", "Chat[" + repository.videoStreamId + "]: " + "ban event error " + e)
            CrashReporter.reportException(e)
        }
    }
}
