/*
 * Failure result holding the throwable, printed as Error(e=...).
 */
package app.auth2

data class AuthError(
    val throwable: Throwable,
) : AuthResult() {
    override fun toString(): String = "Error(e=$throwable)"
}
