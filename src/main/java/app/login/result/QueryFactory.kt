package app.login.result

/** What an outside sign-in provider returns: LoginSuccess, LoginCancel or LoginError. */
sealed class QueryFactory
