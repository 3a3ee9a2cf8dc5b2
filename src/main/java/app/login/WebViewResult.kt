package app.login

import android.net.Uri
import to.telnetor.android.domain.interactors.auth.OAuth as OAuthType

/**
 * Keeps the OAuth type beside the returned URI.
 */
data class WebViewResult(val oauth: OAuthType, val result: Uri) : LoginResult()
