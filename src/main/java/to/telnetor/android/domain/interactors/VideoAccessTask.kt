/*
 * Checks whether one video's access status needs refreshing. Mode 0 passes the repository a key
 * built from the server id, a copy of this task in mode 1 and a MediaAccessAction; any other mode
 * returns a set holding the server id when the database says it needs refresh, else an empty set.
 */
package to.telnetor.android.domain.interactors

import androidx.collection.scatterSetOf
import app.posts.sales.AppGraph
import kotlin.time.Duration.Companion.days

class VideoAccessTask(
    val repository: MediaAccessRepository,
    val serverId: String,
    val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> repository.updateOnce(
                "update_outdated_access_video_$serverId",
                VideoAccessTask(repository, serverId, 1),
                MediaAccessAction(repository, 2),
            )

            // the video's id when its access status is missing or older than a day
            else -> {
                val needsRefresh = hasOutdatedAccess(serverId, updateTimeThreshold)
                if (needsRefresh) {
                    scatterSetOf(serverId)
                } else {
                    scatterSetOf<String>()
                }
            }
        }
    }

    private fun hasOutdatedAccess(serverId: String, statusTime: Long): Boolean {
        return repository.db.videoFiles.needRefreshAccessStatus(serverId, statusTime)
    }

    /**
     * Recomputed on each read as the current time minus one day, e.g. 172800000 ms gives 86400000
     * ms.
     */
    private val updateTimeThreshold get() = AppGraph.clock().currentTimeMillis() - 1.days.inWholeMilliseconds
}
