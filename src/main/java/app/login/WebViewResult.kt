/*
 * A LoginResult that pairs an OAuth value with a Uri, and both take part in equality.
 */
package app.login

import android.net.Uri
import to.telnetor.android.domain.interactors.auth.OAuth

data class WebViewResult(val oauth: OAuth, val result: Uri) : LoginResult()
