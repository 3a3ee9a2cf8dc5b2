/*
 * A LoginResult variant that wraps one QueryFactory value, with value-based equality.
 */
package app.login

import app.login.result.QueryFactory

data class ProviderResult(val value: QueryFactory) : LoginResult()
