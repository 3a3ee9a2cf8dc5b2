/*
 * Picks, by kind, one of two videoFileDao queries with a cutoff one day before now (kinds 0 and
 * 1), or for any other kind returns the owner's requestCache value.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.data.db.entities.DownloadState
import time.getTimeProvider

class StaleVideoIdsProvider(
    private val owner: VideoRefreshInteractor,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // 86_400_000 ms is 24 h; for example, now 90_000_000 gives a cutoff of 3_600_000.
                val oneDayAgo = getTimeProvider().now() - 86_400_000L
                owner.database.videoFileDao().getStaleRecentlyViewedVideoIds(oneDayAgo)
            }

            1 -> {
                val oneDayAgo = getTimeProvider().now() - 86_400_000L
                owner.database.videoFileDao().getSuccessDownloadStaleVideoIds(oneDayAgo, DownloadState.SUCCESS)
            }

            else -> owner.requestCache.value
        }
    }
}
