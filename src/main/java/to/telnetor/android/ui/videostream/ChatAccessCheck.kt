/*
 * Maps a stream target to a Boolean: idle gives false, while finished or closed gives true. The
 * when has no else branch, so any new target kind must be added here.
 */
package to.telnetor.android.ui.videostream

import to.telnetor.android.domain.interactors.Finished
import to.telnetor.android.domain.interactors.VideoStreamClosed
import to.telnetor.android.domain.interactors.VideoStreamIdle
import to.telnetor.android.domain.interactors.VideoStreamTarget

internal class ChatAccessCheck() {
    suspend operator fun invoke(state: VideoStreamTarget) = when (state) {
        VideoStreamIdle -> false
        is Finished, VideoStreamClosed -> true
    }
}
