package app.login

import android.net.Uri
import to.telnetor.android.domain.interactors.auth.OAuth

/** Results handed to LoginVariantViewModel.dispatch by the sign-in screens. */
sealed class LoginAction {
    /** The OAuth web view reached [oauth]'s redirect uri; [uri] carries the code and state. */
    data class OAuthCompleted(val oauth: OAuth, val uri: Uri) : LoginAction()
}
