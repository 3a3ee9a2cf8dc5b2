package app.auth2

/** What a VK ID sign-in attempt ends with: AuthSuccess, AuthError or AuthCancel. */
sealed class AuthResult

/** The user closed or cancelled the sign-in; not an error. */
object AuthCancel : AuthResult()
