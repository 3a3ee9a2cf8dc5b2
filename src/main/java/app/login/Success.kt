/*
 * An ErrorType2 variant whose only field is the startDestination string.
 */
package app.login

data class Success(val startDestination: String) : ErrorType2()
