package to.telnetor.android.ui.videostream

internal class CollectStateCoroutine2(
    private val holder: StreamAboutHolder,
) {
    suspend operator fun invoke() {
        // Suspends until cancelled or until the flow completes, if it ever does.
        holder.source.stateFlow.collect(VideoStreamCollector2(1, holder))
    }
}
