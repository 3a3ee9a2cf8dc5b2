/*
 * Sends repeated heartbeats for one video stream while the coroutine is active, spacing them by
 * the interval that each successful response returns. Before each request it rereads the stream
 * from the database and stops once the row is gone or flagged ENDED. Only the first request of a
 * run logs a diagnostics event. A failed call ends the loop on HTTP 404 or 403; other failures
 * wait for the network and pause 3 seconds when offline, or pause 10 seconds when online, then
 * retry.
 */
package to.telnetor.android.domain.interactors

import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.network.models.ContainerResponse
import to.telnetor.android.data.network.models.VideoStreamHeartbeatResponse
import com.google.android.gms.internal.play_billing.Z
import app.ui.helpers.AppHelpers
import apicall.ApiCall
import apicall.ApiCallContext
import net.jalvovia.HttpException
import services.AppServices
import utils.Util

class VideoStreamHeartbeatLoop(
    private val repository: WebSocketStreamInteractor,
    private val videoId: String,
    private val blogUrl: String,
) {

    suspend operator fun invoke() {
        // Set on the first request, so the start event is logged once per invoke.
        var hadRequests = false

        while (coroutineContext.isActive) {
            val stream = repository.db.videoStreamDao().getVideoById(videoId)
            if (stream == null || stream.flags.contains(VideoStreamEntity.StreamFlag.ENDED)) {
                break
            }
            if (!hadRequests) {
                hadRequests = true
                AppHelpers.getDiagnosticsLogger()
                    .trackEvent("VidStream.Heartbeats.Start", blog = blogUrl, vid = videoId)
            }
            val response = ApiCall.safeCall(ApiCallContext.shared, BlogSuspendTask(1, blogUrl, null, repository))
            response.Z()

            if (response.isSuccess) {
                // Example: an interval of 5 gives 5000 ms, and 0 or a negative value is raised to
                // 1000 ms.
                val nextInterval =
                    ((response.getOrThrow() as ContainerResponse<*>).data as VideoStreamHeartbeatResponse)
                        .nextRequestInterval
                // The interval comes in seconds; wait at least one second between heartbeats.
                val delayMillis = max(1000L, nextInterval * 1000L)
                delay(delayMillis)
                continue
            }

            // The !! holds because a result that is not a success carries an exception.
            val error = response.exceptionOrNull()!!
            if (error is HttpException) {
                if (error.statusCode == 404 ||
                    error.statusCode == 403
                ) {
                    // These two statuses stop heartbeats for good; any other status, and any
                    // non-HTTP error, falls through to the retry delay.
                    break
                }
            }
            val networkObserver = AppServices.networkObserver
            if (!networkObserver.isConnected) {
                // Offline: wait for the network, then retry after a short pause.
                Util.waitForNetwork()
                delay(3000)
            } else {
                delay(10000)
            }
        }
    }
}
