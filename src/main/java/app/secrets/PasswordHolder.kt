/*
 * Singleton exposing a password as a character array.
 */
package app.secrets

import app.background.InitTask

object PasswordHolder {
    val password: CharArray = "password".toCharArray()

    init {
        lazy(InitTask(8))
    }
}
