/*
 * A LoginResult variant holding only an OAuth value, compared by value.
 */
package app.login

import to.telnetor.android.domain.interactors.auth.OAuth

data class LoginInWebView(val oauth: OAuth) : LoginResult()
