/*
 * A UiUtils value that names a screen by a string, compared by value.
 */
package app.login

import app.storage3.UiUtils

data class OpenScreen(val name: String) : UiUtils()
