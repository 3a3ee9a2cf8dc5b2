/*
 * Turns an incoming intent's URI into the next screen to open, then starts that screen from the
 * activity.
 */
package app.ui

import android.content.Intent
import app.ui.helpers.AppHelpers
import app.tasks.ActivityTask
import to.telnetor.android.ui.deeplink.DeepLinkActivity
import to.telnetor.android.ui.root.MainActivity
import kotlinx.coroutines.CoroutineScope

class DeepLinkHandler(private val activity: DeepLinkActivity, private val intent: Intent) : suspend (CoroutineScope) -> Unit {
    /** DeepLinkActivity launches the handler as its coroutine's block. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Tries an OAuth intent first, then a mapped app link, then a plain URI-opening intent. A null
     * URI or any caught Exception leaves no intent to start.
     */
    fun run() {
        var nextIntent: Intent? = null
        try {
            val uri = intent.data
            if (uri != null) {
                try {
                    AppHelpers.diagnosticsLogger.logEvent("IncomingDeeplink", value = uri.toString())
                    nextIntent = activity.buildOAuthIntent(uri)
                    if (nextIntent == null) {
                        nextIntent = activity.buildIntentFor(uri)
                        if (nextIntent != null) {
                            // Links that need a signed-in user open the main screen instead.
                            if (!AppHelpers.currentAppConfig.authorized) {
                                nextIntent = Intent(activity, MainActivity::class.java)
                            } else {
                                // UTM parameters from the referrer and the URI are collected only
                                // when the user is authorized.
                                AppHelpers.applicationInstance.component().utmParamsExtractor.collectUtmParams(activity.referrer, uri)
                            }
                        } else {
                            nextIntent = activity.buildOpenUriIntent(uri)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    nextIntent = null
                }
            }
        } finally {
            // This sits in finally, so the ActivityTask is posted to the UI thread even if
            // building the intent threw, and before the next activity starts.
            activity.runOnUiThread(ActivityTask(9, activity))
        }
        // Nothing starts when every builder returned null or when an error was caught.
        if (nextIntent != null) {
            activity.startActivity(nextIntent)
        }
    }
}
