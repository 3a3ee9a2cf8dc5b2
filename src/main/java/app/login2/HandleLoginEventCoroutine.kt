/*
 * Feeds a login result into loadAuthToken in the same way as the auth-request handler. The auth
 * sub-state is EmptyList while it runs and ChatMessageResult afterward. A successful login signs
 * in with its token through the input formatter, and a login error is wrapped as a failed Result.
 */
package app.login2

import app.pririnex.log.CrashReporter
import app.common.state.MinDelayTimer
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.login.result.LoginCancel
import app.login.result.LoginError
import app.login.result.LoginResult
import app.login.result.LoginSuccess
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel

suspend fun handleLoginEvent(viewModel: LoginVariantViewModel, request: LoginResult) {
    val variantsState = viewModel.variantsState
    try {
        // Created before the sign-in call and awaited after it, so its span covers that call.
        val minDelayTimer = MinDelayTimer()
        variantsState.value = variantsState.value.copy(
            authSubState = EmptyList
        )
        // LoginCancel returns without calling loadAuthToken, so only the finally reset runs.
        val result = when (request) {
            is LoginSuccess -> viewModel.inputFormatter.signInWithToken(request)
            is LoginError -> Result.failure(request.e)
            is LoginCancel -> return
        }.also {
            minDelayTimer.awaitMinDelay()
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
