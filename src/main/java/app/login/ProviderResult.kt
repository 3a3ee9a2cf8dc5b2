package app.login

import app.dispatch2.QueryFactory

data class ProviderResult(val value: QueryFactory) : LoginResult()
