/*
 * Stores the web-view login's OAuth service, then marks the result Ready; any other LoginInfo type
 * fails the cast.
 */
package app.login2

import app.login.LoginInWebView
import app.login.LoginInfo
import app.login.LoginVariantEvent
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel

suspend fun setUserInfo(viewModel: LoginVariantViewModel, info: LoginInfo) {
    viewModel.authService = (info as LoginInWebView).oauth
    viewModel.resultState.value = LoginVariantEvent.Ready
}
