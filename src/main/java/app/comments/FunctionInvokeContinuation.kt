package app.comments

class FunctionInvokeContinuation<T>(
    private val function: suspend () -> T
) {

    // The receiver is not passed on; only the wrapped function runs
    suspend operator fun invoke(receiver: PostCommentsViewModel): T {
        // The result, or any exception thrown by function, reaches the caller unchanged.
        return function()
    }
}
