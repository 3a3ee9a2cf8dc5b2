/*
 * Sends a like or unlike to the server and, on success, updates the cached like count and flag,
 * unless that info was cached at or after timestamp.
 */
package to.telnetor.android.domain.interactors

import com.google.android.gms.internal.play_billing.logFailure
import kotlinx.coroutines.CoroutineScope
import model.ApiResult
import network.DefaultCallPolicy
import network.safeCall

class SyncVideoInfoSuspend(
    private val api: CoroutineScope,
    private val interactor: WebSocketStreamInteractor,
    private val refresh: Boolean,
    private val serverId: String,
    private val timestamp: Long
) {
    suspend operator fun invoke() {
        val response = api.safeCall(DefaultCallPolicy) {
            val result: ApiResult = if (!refresh) {
                interactor.telnetorApi.unlikeVideoStream(serverId)
            } else {
                interactor.telnetorApi.likeVideoStream(serverId)
            }
            result
        }
        logFailure(response)

        if (response.isSuccess) {
            interactor.db.update { info ->
                if (info.cachedAt < timestamp) {
                    // The count is clamped at 0: unliking with likes 0 gives -1, which is stored
                    // as 0.
                    val num = if (refresh) info.likes + 1 else info.likes - 1

                    info.likes = maxOf(0L, num)
                    // likesSubscribers is set from the same count as likes, not from its own
                    // previous value.
                    info.likesSubscribers = maxOf(0L, num)
                    info.isLiked = refresh
                }
            }
        }
    }
}
