package app.login

/**
 * One-off effects of the sign-in chooser; LoginVariantScreen carries one out and then calls
 * LoginVariantViewModel.onViewEffectHandled, which sets [None] again.
 */
sealed class LoginViewEffect {
    object None : LoginViewEffect()

    /** Open the "OAuthWebView" destination for the chosen provider. */
    object OpenOAuthWebView : LoginViewEffect()

    sealed class AuthResult : LoginViewEffect() {
        /** Signed in: go to [route] ("Main", or "SendUserName" when a name is still needed). */
        data class Success(val route: String) : AuthResult()

        object Failure : AuthResult()
    }
}
