/*
 * Collects the wrapper's commands flow into a RefreshBlogContinuation built from label.
 */
package app.videoview

class FlowCollectorJob(
    private val owner: ExoPlayerWrapper,
    private val label: VkGlobalState
) {
    suspend fun run() {
        owner.commandsFlow.collect(RefreshBlogContinuation(label, 6))
    }
}
