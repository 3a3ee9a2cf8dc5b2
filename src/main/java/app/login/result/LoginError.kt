package app.login.result

import H4.QueryFactory
import to.telnetor.android.ui.login.models.AuthType
import L5.u_2

data class LoginError(val authType: AuthType, val e: u_2) : QueryFactory() {
    /**
     * toString prints Error(...), not LoginError(...); e appears through its own toString.
     */
    override fun toString(): String = "Error(authType=$authType, e=$e)"
}
