/*
 * Sends one complaint on the IO dispatcher and writes the outcome into the view model's state for
 * that complaint. A failure clears the sending flag and posts a SendFailed event that records
 * whether it was an I/O error. Network, server and decoding errors stop there; any other throwable
 * is rethrown after the state update.
 */
package app.complaint

import concurrency.AppSchedulers
import errors.DecodingException
import app.reactions2.ComplaintObject
import kotlinx.coroutines.withContext
import ru.pelraro.toolkit.http.ServerException
import java.io.IOException
import to.telnetor.android.ui.complaint.ComplaintViewModel

internal class SubmitComplaint(
    private val viewModel: ComplaintViewModel,
    private val complaint: ComplaintObject,
    private val state: ComplaintUiState
) {

    suspend operator fun invoke() {
        val sendResult = try {
            withContext(AppSchedulers.io) {
                val launcher = ComplaintSubmitLauncher(
                    viewModel = viewModel,
                    complaintObject = complaint,
                    state = state
                )
                launcher.launch()
            }
        } finally {
            // In a finally block, so the cache entry is removed even if launch throws or the
            // coroutine is cancelled.
            viewModel.complaintCache.remove(complaint)
        }
        sendResult.onSuccess {
            viewModel.updateComplaint(complaint) { it.copy(isSending = false, completion = SendResult.SUCCESSFULLY_SENT) }
        }.onFailure { throwable ->
            // A 409 response is handled the same way as a success
            if (throwable is ServerException && throwable.code == 409)
                viewModel.updateComplaint(complaint) { it.copy(isSending = false, completion = SendResult.SUCCESSFULLY_SENT) }
            else {
                viewModel.updateComplaint(complaint) { it.copy(isSending = false) }
                viewModel.events.trySend(
                    SendFailed(throwable is IOException)
                )
                // The empty branch absorbs the expected failure types once the event has been
                // sent.
                if (throwable is IOException ||
                    throwable is ServerException ||
                    throwable is DecodingException
                ) {
                } else {
                    throw throwable
                }
            }
        }
    }
}
