// Stand-in for the Facebook Login SDK sign-in (com.facebook.android:facebook-login is not served).
// Without the SDK no activity result is ever Facebook's, and there is no login screen to open.
package app.auth.facebook

import android.app.Activity
import android.content.Intent
import app.auth.social.SocialAuthProvider
import app.login.result.QueryFactory

class FacebookAuthProvider : SocialAuthProvider {
    override fun startAuth(activity: Activity) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, onResult: (QueryFactory) -> Unit): Boolean = false
}
