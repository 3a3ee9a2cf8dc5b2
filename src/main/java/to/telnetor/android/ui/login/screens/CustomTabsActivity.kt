package to.telnetor.android.ui.login.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.browser.customtabs.CustomTabsIntent
import to.telnetor.android.domain.interactors.auth.OAuth
import to.telnetor.android.domain.interactors.auth.buildCompleteRequestUri

/**
 * Opens a provider's sign-in page (Google, YouTube) in Custom Tabs. The provider redirects to the
 * app's redirect uri, which DeepLinkActivity hands to MainActivity as ACTION_OAUTH; when the user
 * comes back here, with or without signing in, this activity closes.
 */
class CustomTabsActivity : ComponentActivity() {

    private var tabOpened = false

    private var resumedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabOpened = savedInstanceState?.getBoolean(KEY_TAB_OPENED) ?: false
        resumedOnce = tabOpened
        if (!tabOpened) {
            val url = intent.getStringExtra(EXTRA_URL)
            if (url == null) {
                finish()
                return
            }
            CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url))
            tabOpened = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows onCreate while the tab opens; a later one means the tab was
        // left.
        if (resumedOnce) finish() else resumedOnce = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_TAB_OPENED, tabOpened)
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val KEY_TAB_OPENED = "tab_opened"

        fun start(activity: Activity, request: OAuth) {
            activity.startActivity(
                Intent(activity, CustomTabsActivity::class.java)
                    .putExtra(EXTRA_URL, request.buildCompleteRequestUri().toString())
            )
        }
    }
}
