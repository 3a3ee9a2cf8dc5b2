package app.login

import app.feed2.SubState

/**
 * Items may be null entries.
 */
data class LoginVariantScreenViewState(
    val items: List<LoginVariantButtonState?>,
    val subState: SubState,
    val authSubState: SubState,
)
