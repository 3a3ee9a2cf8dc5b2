/*
 * Suspends collecting the nullable source store while it runs, passing each emitted source to a
 * ResumableAction; StateFlow collection never completes normally.
 */
package app.videoview

import app.jobs.ResumableAction
import kotlinx.coroutines.flow.MutableStateFlow

internal class ApplyLayoutJob(
    private val sourceStore: MutableStateFlow<Source?>,
    private val sourceHolder: VkGlobalState,
    private val videoState: InnerVideoState,
) {

    suspend fun run() {
        sourceStore.collect(ResumableAction(sourceHolder, videoState, 11))
    }
}
