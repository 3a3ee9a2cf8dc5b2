/*
 * Acts as a no-argument function that either runs a refresh on the interactor or checks whether a
 * server's audio files are outdated, chosen by the integer kind.
 */
package to.telnetor.android.domain.interactors

import androidx.collection.scatterSetOf
import app.ui.helpers.AppHelpers

class AudioFileStateProvider(
    val repository: AudioFilesInteractor,
    val serverId: String,
    val kind: Int,
) : () -> Any {
    /**
     * Kinds 0 and 1 return whatever the interactor's update call returns. Kind 2 and any other
     * value return a set holding serverId when the DAO reports outdated rows, or an empty set
     * otherwise.
     */
    override fun invoke(): Any = when (kind) {
        0 -> repository.updateOutdatedAccess(serverId)
        1 -> repository.updateOutdatedTimePosition(serverId)
        2 -> {
            // The cutoff is 24 × 3600 × 1000 = 86,400,000 ms before now.
            val threshold = AppHelpers.getTimeProvider().now() - 24 * 3600 * 1000L
            if (repository.db.audioFileDao().hasOutdatedAccess(serverId, threshold)) {
                scatterSetOf(serverId)
            } else {
                scatterSetOf<String>()
            }
        }
        else -> {
            // Any kind other than 0, 1 or 2, including a negative one, uses a one-hour cutoff of
            // 3,600,000 ms.
            val threshold = AppHelpers.getTimeProvider().now() - 3600 * 1000L
            // only files longer than 10 minutes keep a time position
            if (repository.db.audioFileDao().hasOutdatedTimePosition(serverId, 600000L, threshold)) {
                scatterSetOf(serverId)
            } else {
                scatterSetOf<String>()
            }
        }
    }
}
