/*
 * Handles one login-screen event by navigating, showing an alert or expanding the sheet, then
 * launches EmitInitialStateCoroutine on the variant view model's scope.
 */
package app.country

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.events2.ShowAlert
import app.download.AppHelpers
import app.lambda.SheetStateHolder
import app.login.CloseEvent
import app.login.ErrorEvent
import app.login.ErrorType2
import app.login.LoginEvent
import app.login.LoginVariantEvent
import app.login.SuccessResult
import app.login2.EmitInitialStateCoroutine
import app.author.coroutines.ActionHandler
import kotlinx.coroutines.launch
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel

class LoginEventHandler(
    private val event: LoginEvent,
    private val logger: NavController,
    private val rootViewModel: RootViewModel,
    private val navigator: SheetStateHolder,
    private val variantViewModel: LoginVariantViewModel,
) {
    suspend fun run() {
        when (event) {
            // Idle returns early, so it is the only event that skips the launch at the end.
            LoginVariantEvent.Idle -> return
            LoginVariantEvent.OpenOAuthWebView -> logger.navigate("OAuthWebView")
            is ErrorType2 -> when (event) {
                is SuccessResult -> logger.navigate(event.startDestination, ActionHandler(9))
                ErrorEvent -> {
                    // For the error case, the message comes from a string resource and is sent to
                    // the root view model as a ShowAlert, with the true flag passed along as
                    // given.
                    val msg = AppHelpers.getResourceString(2131951645, "getString(...)")
                    rootViewModel.handleEvent(ShowAlert(msg, true))
                }
            }
            CloseEvent -> navigator.expand()
        }
        // Launched on viewModelScope rather than the caller's scope, so it is tied to the view
        // model's lifetime and not to this handler's coroutine.
        variantViewModel.viewModelScope.launch { EmitInitialStateCoroutine(variantViewModel).run() }
    }
}
