/*
 * Unless sourceType is 1, launches ImmersiveModeJob alongside. It then applies each orientation
 * read from the holder through snapshotFlow to the activity until cancelled.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LockPortraitJob(
    private val sourceType: Int,
    private val activity: FragmentActivity,
    private val orientationHolder: VideoStreamOrientationStateHolder
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        if (sourceType != 1) {
            coroutineScope.launch(block = ImmersiveModeJob(activity))
        }
        try {
            snapshotFlow(VideoStreamOrientationProvider(orientationHolder, 1))
                .collectLatest(OrientationSetterCoroutine(activity))
        } finally {
            // Runs even when collection is cancelled or fails, so requestedOrientation always ends
            // at 1.
            activity.requestedOrientation = 1
        }
    }
}
