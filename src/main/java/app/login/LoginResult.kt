package app.login

/**
 * What the sign-in chooser is handed to act on: a result from a custom tab, a provider SDK or the
 * web view, or the request to sign in through the web view.
 */
sealed class LoginResult
