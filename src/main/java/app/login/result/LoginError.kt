/*
 * Login failure result holding the auth type and the exception, printed as Error(...).
 */
package app.login.result

import to.telnetor.android.ui.login.models.AuthType

data class LoginError(val authType: AuthType, val e: Exception) : QueryFactory() {
    override fun toString(): String = "Error(authType=$authType, e=$e)"
}
