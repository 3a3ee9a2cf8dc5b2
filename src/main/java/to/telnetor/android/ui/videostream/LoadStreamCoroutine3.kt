/*
 * Suspending wrapper that only calls the view model's loadStream.
 */
package to.telnetor.android.ui.videostream

internal class LoadStreamCoroutine3(
    private val viewModel: VideoStreamViewModel,
) {
    suspend operator fun invoke() {
        viewModel.loadStream()
    }
}
