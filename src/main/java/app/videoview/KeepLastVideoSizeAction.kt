/*
 * Keeps the global state's recently watched pair of video id and size in step with the given view,
 * and clears it three seconds after being called with no view.
 */
package app.videoview

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

class KeepLastVideoSizeAction(
    val state: VkGlobalState
){

    suspend operator fun invoke(view: PipSession?) {
        if (view != null) {
            val vid = view.unit.vid

            if (vid == null) {
                val msg = "VkGlobalState: keepLastVideoSize vid null for view $view"
                Log.println(Log.ERROR, "[OkVideo]", msg)
                state.recentlyWatched = null
            } else {
                val rw = state.recentlyWatched

                // A pair left by a different video is dropped before the new sizes arrive, so the
                // pair never mixes one video's id with another's size.
                if (rw != null && rw.first != vid) {
                    state.recentlyWatched = null
                }

                // Suspends while the source emits, and each new size overwrites the stored pair.
                view.source.collectLatest { size ->
                    state.recentlyWatched = vid to size
                }
            }
        } else {
            // Without a view the last size is kept for a short while only.
            state.recentlyWatched?.let {
                delay(3000L)
                state.recentlyWatched = null
            }
        }
    }
}
