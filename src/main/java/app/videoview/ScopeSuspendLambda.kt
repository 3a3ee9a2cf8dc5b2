/*
 * Passes the view model's globalState.videoStateFlow to A0_2.j along with a ClearVideoStateAction
 * made from the same view model and null.
 */
package app.videoview

class ScopeSuspendLambda(
    @JvmField val viewModel: VideoViewState
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        app.channel.A0_2.j(
            viewModel.globalState.videoStateFlow,
            ClearVideoStateAction(
                viewModel,
                null
            )
        )
    }
}
