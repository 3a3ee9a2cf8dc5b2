/*
 * Immutable state that pairs the current LoginStep with a UiUtils action value.
 */
package app.login

import app.storage3.UiUtils

data class LoginPhoneViewState(
    val subState: LoginStep,
    val loginAction: UiUtils,
)
