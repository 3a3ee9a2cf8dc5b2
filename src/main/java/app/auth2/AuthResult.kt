package app.auth2

/** What a sign-in attempt through the maker's SDK ends with: AuthSuccess, AuthError or AuthCancel. */
sealed class AuthResult

/** The user closed or cancelled the sign-in; not an error. */
object AuthCancel : AuthResult()
