package app.login

import app.auth.OAuthType

data class LoginInWebView(val oauth: OAuthType) : LoginResult()
