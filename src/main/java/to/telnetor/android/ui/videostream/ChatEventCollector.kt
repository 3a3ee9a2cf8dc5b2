/*
 * Runs the view model's chat event collection for one vid as a suspend function of a coroutine
 * scope; the scope argument is not used. Other exceptions are logged and reported, so they end
 * collection without reaching the caller.
 */
package to.telnetor.android.ui.videostream

import android.util.Log
import connection.ConnectionState
import app.pririnex.log.CrashReporter
import java.util.concurrent.CancellationException
import to.telnetor.android.domain.interactors.VideoStreamChatInteractor

internal class ChatEventCollector(
    private val viewModel: VideoStreamViewModel,
    private val vid: String,
    private val interactor: VideoStreamChatInteractor,
    private val source: ConnectionState,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            viewModel.collectChatEvents(vid, interactor, source)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation still stops the coroutine.
            throw e
        } catch (e: Exception) {
            Log.println(Log.ERROR, "VideoStreamViewModel", "chat event error $e")
            CrashReporter.report(e)
        }
    }
}
