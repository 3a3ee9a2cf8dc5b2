package app.auth.social

import android.app.Activity
import android.content.Intent
import app.login.result.QueryFactory
import to.telnetor.android.ui.login.models.AuthType

/** A sign-in provider whose SDK answers through the activity result. */
interface SocialAuthProvider {
    /** True when the result was this provider's; its outcome then goes to onResult. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, onResult: (QueryFactory) -> Unit): Boolean

    /** Opens the provider's sign-in from [activity]; its outcome comes back as an activity result. */
    fun startAuth(activity: Activity)
}

/** The app's outside sign-in providers by type. */
class SocialAuthProviders(val providers: Map<AuthType, SocialAuthProvider>) {

    /** Starts the sign-in of the provider of [type] (the chooser's button); other types do nothing. */
    fun startAuth(activity: Activity, type: AuthType) {
        providers[type]?.startAuth(activity)
    }

    /** Offers the result to each provider and stops at the first one that handles it. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, onResult: (QueryFactory) -> Unit) {
        for (provider in providers.values) {
            if (provider.onActivityResult(requestCode, resultCode, data, onResult)) {
                return
            }
        }
    }
}
