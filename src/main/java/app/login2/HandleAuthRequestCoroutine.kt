/*
 * Turns an auth result into a token load, with the auth sub-state set to EmptyList while the work
 * runs. A success is verified through the input formatter, an error becomes a failed Result, and
 * the outcome goes to loadAuthToken.
 */
package app.login2

import app.auth2.AuthCancel
import app.auth2.AuthError
import app.auth2.AuthResult
import app.auth2.AuthSuccess
import app.pririnex.log.CrashReporter
import app.common.state.MinDelayTimer
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel

suspend fun handleAuthRequest(viewModel: LoginVariantViewModel, request: AuthResult) {
    val variantsState = viewModel.variantsState
    try {
        val minDelayTimer = MinDelayTimer()
        variantsState.value = variantsState.value.copy(
            authSubState = EmptyList
        )
        // Cancel returns early, so loadAuthToken is skipped, but the finally block still resets
        // the sub-state.
        val result = when (request) {
            is AuthSuccess -> viewModel.inputFormatter.verifyAuthRequest(request)
            is AuthError -> Result.failure(request.throwable)
            is AuthCancel -> return
        }.also {
            minDelayTimer.awaitMinDelay()
            // Failures are reported here, not thrown, so loadAuthToken still receives them as a
            // failed Result.
            it.exceptionOrNull()?.let { throwable ->
                CrashReporter.reportWithFilter(throwable, CrashReporter.defaultFilter)
            }
        }
        viewModel.loadAuthToken(result)
    } finally {
        // The progress state is cleared on every exit, including cancel and failure
        variantsState.value = variantsState.value.copy(authSubState = ChatMessageResult(Unit))
    }
}
