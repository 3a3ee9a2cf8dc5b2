/*
 * A LoginResult variant holding one Uri, with value-based equality.
 */
package app.login

import android.net.Uri

data class CustomTabsResult(val result: Uri) : LoginResult()
