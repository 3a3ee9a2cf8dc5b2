/*
 * Collects the label flow into an EventHandler made with 15 and the view model. Collecting a
 * MutableStateFlow never completes on its own, so this call suspends until it is cancelled.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.reactions.EventHandler
import to.telnetor.android.ui.videoview.VkVideoViewModel

class VideoViewModelCollector(
    private val label: MutableStateFlow<Boolean?>,
    private val videoViewModel: VkVideoViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        label.collect(EventHandler(15, videoViewModel))
    }
}
