/*
 * Login result for a cancelled attempt, keeping only the auth type.
 */
package app.login.result

import to.telnetor.android.ui.login.models.AuthType

data class LoginCancel(val authType: AuthType) : QueryFactory() {
    override fun toString(): String = "Cancel(authType=$authType)"
}
