/*
 * Leaves the stream screen's error state by reloading the stream while holding the view model's
 * mutex. It swaps ErrorState for LoadingState and aborts with a CancellationException when the
 * screen is not in an error state. It then loads the stream and, when one is returned, checks it
 * to choose the stream, no-stream or error state. A failed load or check maps to the error state.
 * Unexpected exceptions are also reported and logged, while cancellations pass through untouched.
 */
package to.telnetor.android.ui.videostream

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import app.pririnex.log.CrashReporter
import java.util.concurrent.CancellationException

internal class RefreshFromErrorState(
    private val model: VideoStreamViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The lock is held across the state check, the load and the final update, so another
        // holder of the same mutex cannot interleave with them.
        model.mutex.withLock {
            model.uiState.update { oldv ->
                if (oldv !is ErrorState) {
                    // The throw happens outside the try below, and inside a coroutine it counts as
                    // cancellation rather than a crash.
                    throw CancellationException("not in error state")
                }
                LoadingState
            }
            try {
                val result = model.loadStream(true)
                model.uiState.update { state ->
                    result.fold(
                        onSuccess = { stream ->
                            if (stream == null) {
                                // A successful load with no stream keeps an existing StreamState
                                // and clears both of its progress flags; any other state becomes
                                // NoStreamState(false).
                                if (state is StreamState) {
                                    state.copy(isRefreshing = false, isReconnecting = false)
                                } else {
                                    NoStreamState(false)
                                }
                            } else {
                                model.checkStream().fold(
                                    onSuccess = { check ->
                                        when (check) {
                                            is StreamAvailable -> model.streamState(check.stream)
                                            StreamUnavailable -> model.errorState(state)
                                            // Throwing inside update leaves uiState as it was and
                                            // reaches the rethrow below.
                                            StreamDisplaced -> throw CancellationException("DisplacedByNewStream")
                                        }
                                    },
                                    onFailure = { model.errorState(state) }
                                )
                            }
                        },
                        onFailure = { model.errorState(state) }
                    )
                }
            } catch (x1: CancellationException) {
                // This must come before the generic catch, or cancellation would be turned into an
                // error state and reported.
                throw x1
            } catch (x2: Exception) {
                CrashReporter.report(x2)
                Log.println(
                    Log.ERROR,
                    "VideoStreamViewModel",
                    "refreshFromErrorState error $x2"
                )
                // The error state is built from whatever state is current when the failure
                // happens.
                model.uiState.update { oldValue -> model.errorState(oldValue) }
            }
        }
    }
}
