package app.videoview

class ScopeSuspendLambda(
    @JvmField val viewModel: VideoViewState
) : suspend (ac.B_2) -> Unit {
    /**
     * Applies ClearVideoStateAction to the global video state flow of viewModel.
     */
    override suspend fun invoke(scope: ac.B_2) {
        app.channel.A0_2.j(
            viewModel.globalState.videoStateFlow,
            ClearVideoStateAction(
                viewModel,
                null
            )
        )
    }
}
