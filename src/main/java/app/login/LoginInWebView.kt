package app.login

import to.telnetor.android.domain.interactors.auth.OAuth as OAuthType

data class LoginInWebView(val oauth: OAuthType) : LoginResult()
