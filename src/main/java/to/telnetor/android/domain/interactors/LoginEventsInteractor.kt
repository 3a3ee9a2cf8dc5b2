package to.telnetor.android.domain.interactors

/**
 * Sign-in / sign-up events shared by SignInInteractor and SignUpInteractor; AppContainer builds it
 * (no caller uses a member yet).
 */
class LoginEventsInteractor
