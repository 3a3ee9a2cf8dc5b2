/*
 * Renders one pager page from a playback queue, showing either a full player page or a track row
 * depending on viewMode. pagerState is cast for each mode: to PagerState for mode 0 and to
 * RootViewModel2 otherwise, so a mismatched object throws ClassCastException.
 */
package app.player3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import app.download.PlaybackQueue
import app.events2.RootViewModel2
import app.feed2.VisibilityFractionHandler
import app.ui6.AudioQueueScreens
import app.worker.DBUtil

class PagerPageContent(
    val pageCount: Int,
    val pagerState: Any,
    val audioFiles: PlaybackQueue,
    val viewMode: Int
) {

    @Composable
    operator fun invoke(page: Int) {
        // pages repeat the queue, so map the page onto a queue position
        val pos = if (pageCount == 1) page else page.mod(pageCount)

        when (viewMode) {
            0 -> {
                val state = pagerState as PagerState

                // Keyed on state and page, so the derived state and its handler are rebuilt only
                // when either of them changes.
                val interactor = remember(state, page) {
                    derivedStateOf(VisibilityState(state, page, 1))
                }

                val visibilityHandler = remember(interactor) {
                    VisibilityFractionHandler(interactor)
                }

                DBUtil.PlayerPage(audioFiles, pos, visibilityHandler)
            }

            else -> {
                val nowPlaying = (pagerState as RootViewModel2).getCommentsFlow().collectAsState()

                val audioFile = audioFiles.items.getOrNull(pos)

                val v = audioFile?.audioFile

                AudioQueueScreens.TrackRow(
                    audioFile = v,
                    timeInfo = if (nowPlaying.value.audio?.audioFile?.serverId == v?.serverId) nowPlaying.value.timeInfo else null
                )
            }
        }
    }
}
