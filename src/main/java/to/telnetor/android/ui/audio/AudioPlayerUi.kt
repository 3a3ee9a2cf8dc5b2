/*
 * Keeps a horizontal pager and the audio player in step in both directions.
 * ScrollOnAudioChangeEffect watches the player's current audio and scrolls the pager to that
 * item's page. PageSwipeToAudioChangeEffect seeks the player to the settled page once a swipe
 * ends. Pages repeat the queue, so the page number modulo the queue size gives the item index.
 * Both effects restart when the queue changes and act only while that queue is the player's own.
 */
package to.telnetor.android.ui.audio

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.download.PlaybackQueue
import app.download.TelnetorAudioPlayer
import to.telnetor.android.utils.Event
import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class, ExperimentalCoroutinesApi::class)
@Composable
fun ScrollOnAudioChangeEffect(audioPlayer: TelnetorAudioPlayer, currentQueue: PlaybackQueue, pagerState: PagerState, animatedScrollDistance: Int? = null) {
    // Keyed on the queue, so a new queue starts from the player's current value; each collected
    // emission assigns a new Event, which the snapshotFlow below observes.
    val audioState = remember(currentQueue) { mutableStateOf(Event(audioPlayer.currentAudioFlow.value)) }

    LaunchedEffect(currentQueue) {
        audioPlayer.currentAudioFlow.collect { audioState.value = Event(it) }
    }

    LaunchedEffect(currentQueue) {
        var prevIndex: Int? = null
        var animateScrollJob: Job? = null

        // collectLatest drops an unfinished scrollToPage when newer audio arrives, while prevIndex
        // persists across items to detect wrap-around.
        snapshotFlow { audioState.value }.collectLatest { currentItem ->
            if (currentQueue !== audioPlayer.getQueue()) {
                prevIndex = null
            } else {
                val audio = currentItem.content
                // The player index is used only when the player's current media item has this
                // audio's URL as its id, so a stale emission yields null.
                val currentIndex = audio
                    ?.takeIf { item -> audioPlayer.exoPlayer.currentMediaItem?.let { it.mediaId == item.audioFile.url } == true }
                    ?.run { audioPlayer.exoPlayer.currentMediaItemIndex }
                if (currentIndex == null)
                    prevIndex = null
                else {
                    val pageShouldBe = pagerState.currentPage.mod(currentQueue.items.size)

                    if (currentIndex == pageShouldBe) {
                        prevIndex = currentIndex
                    } else {
                        // This is the first page of the repetition holding the current page, e.g.
                        // size 5 and page 12 give 10.
                        val offset = pagerState.currentPage.div(currentQueue.items.size) * currentQueue.items.size
                        // Wrapping past either end of the queue moves to the neighbouring repetition of its pages
                        val targetPageIndex = when {
                            // For example, size 5, page 12, prevIndex 4 and currentIndex 0 give 15
                            // rather than jumping back to 10.
                            prevIndex != null
                                    && prevIndex == currentQueue.items.size - 1
                                    && currentIndex == 0 -> offset + currentQueue.items.size
                            prevIndex != null
                                    && prevIndex == 0
                                    && currentIndex == currentQueue.items.size - 1 -> offset - currentQueue.items.size
                            else -> offset
                        } + currentIndex

                        prevIndex = currentIndex

                        if (animatedScrollDistance != null && abs(targetPageIndex - pagerState.currentPage) in 1..animatedScrollDistance) {
                            animateScrollJob?.cancel()
                            // launch runs in the effect's scope, so collectLatest does not cancel
                            // the animation; only the cancel above stops it.
                            animateScrollJob = launch { pagerState.animateScrollToPage(targetPageIndex) }
                        } else {
                            pagerState.scrollToPage(
                                page = targetPageIndex,
                                pageOffsetFraction = 0.0f,
                            )
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalCoroutinesApi::class)
@Composable
fun PageSwipeToAudioChangeEffect(audioPlayer: TelnetorAudioPlayer, currentQueue: PlaybackQueue, pagerState: PagerState) {
    LaunchedEffect(currentQueue) {
        // Acting only when scrolling turns false seeks once per settled swipe instead of once for
        // every page passed.
        snapshotFlow { pagerState.isScrollInProgress }.collect { isScrollInProgress ->
            if (currentQueue === audioPlayer.getQueue() && !isScrollInProgress) {
                val newIndex = pagerState.currentPage.mod(currentQueue.items.size)

                if (newIndex != audioPlayer.currentIndex) {
                    // If ScrollOnAudioChangeEffect also runs, it then finds the page and the index
                    // already equal, so it does not scroll back.
                    audioPlayer.exoPlayer.seekTo(newIndex, 0)
                }
            }
        }
    }
}
