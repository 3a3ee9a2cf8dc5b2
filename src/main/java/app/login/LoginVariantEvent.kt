package app.login

import to.telnetor.android.domain.interactors.auth.OAuth

/** Events of the sign-in chooser (LoginVariantViewModel.onEvent). */
sealed class LoginVariantEvent {
    /** Sign in with [request] in the OAuth web view. */
    data class StartOAuth(val request: OAuth) : LoginVariantEvent()
}
