package app.comments

/**
 * Runs the pending loads of [PostCommentsViewModel], then reloads the comments through
 * [PostCommentsViewModel.runSafely].
 */
class LoadAllContinuation(
    private val viewModel: PostCommentsViewModel,
) {
    suspend operator fun invoke() {
        viewModel.runPendingLoads()
        // The limit is the current root-comment count, so the reload requests as many root
        // comments as are stored.
        viewModel.runSafely(
            TopCommentsRequest(
                viewModel = viewModel,
                limit = viewModel.commentsStore.countRootComments(),
            ),
            FirstPageApplier(viewModel),
            null
        )
    }
}
