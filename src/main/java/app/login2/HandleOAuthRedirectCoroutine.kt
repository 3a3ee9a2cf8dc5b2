/*
 * Completes an OAuth login from a redirect URI by reading its code, error and error_description
 * query parameters and passing them, with the auth type, to the input formatter. After the minimum
 * delay and any crash report, the resulting Result goes to loadAuthToken. The auth sub-state is
 * EmptyList meanwhile and ChatMessageResult on exit.
 */
package app.login2

import android.net.Uri
import app.pririnex.log.CrashReporter
import app.common.state.MinDelayTimer
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import to.telnetor.android.ui.login.models.AuthType
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel

suspend fun handleOAuthRedirect(viewModel: LoginVariantViewModel, uri: Uri, authType: AuthType) {
    val variantsState = viewModel.variantsState
    try {
        val minDelayTimer = MinDelayTimer()
        variantsState.value = variantsState.value.copy(
            authSubState = EmptyList
        )
        // Each value may be null when the URI lacks that parameter, for example an error redirect
        // that carries no code.
        val code = uri.getQueryParameter("code")
        val error = uri.getQueryParameter("error")
        val errorDescription = uri.getQueryParameter("error_description")

        val result = viewModel.inputFormatter.loginWithCredentials(
            authType = authType,
            code = code,
            error = error,
            errorDescription = errorDescription
        ).also {
            minDelayTimer.awaitMinDelay()
            it.exceptionOrNull()?.let { throwable ->
                CrashReporter.reportWithFilter(throwable, CrashReporter.defaultFilter)
            }
        }
        viewModel.loadAuthToken(result)
    } finally {
        // The progress state is cleared on every exit, including failure
        variantsState.value = variantsState.value.copy(authSubState = ChatMessageResult(Unit))
    }
}
