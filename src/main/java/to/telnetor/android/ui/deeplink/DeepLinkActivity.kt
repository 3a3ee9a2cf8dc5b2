/*
 * Entry activity for incoming links. Both onCreate and onNewIntent launch a DeepLinkHandler for
 * this activity and an intent on the main dispatcher inside lifecycleScope. Three builder methods
 * turn a Uri into an explicit Intent for MainActivity. Parsed app links get an action and extras
 * per kind, OAuth redirects are recognized by their state parameter, and any other uri can be
 * forwarded as ACTION_OPEN_URI.
 */
package to.telnetor.android.ui.deeplink

import androidx.activity.ComponentActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ui.DeepLinkHandler
import androidx.activity.enableEdgeToEdge
import launcher.CoroutineLauncher
import app.blog.model.Blog
import app.blog.model.BlogVideoStream
import app.blog.model.HomeLink
import app.blog.model.Media
import app.blog.model.Post
import app.blog.model.Trial
import app.blog.model.Unassigned
import kotlinx.coroutines.Dispatchers
import to.telnetor.android.ui.login.models.AuthType
import to.telnetor.android.ui.root.MainActivity
import uicommon.TelnetorUiUtils
import windows.setSystemBarsVisible

class DeepLinkActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemBarsVisible(window, false)
        enableEdgeToEdge()
        CoroutineLauncher.launch(
            scope = lifecycleScope,
            context = Dispatchers.Main,
            block = DeepLinkHandler(this, intent)
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The handler receives the new intent parameter, not the activity's intent property. That
        // property still holds the first intent, because setIntent is not called.
        CoroutineLauncher.launch(
            scope = lifecycleScope,
            context = Dispatchers.Main,
            block = DeepLinkHandler(this, intent)
        )
    }

    fun buildIntentFor(uri: Uri): Intent? {
        // A uri that parseTelnetorUri does not recognize gives null, so no intent is built and the
        // caller has to pick another route.
        return when (val value = TelnetorUiUtils.parseTelnetorUri(uri)) {
            null -> null
            is Blog -> Intent(this, MainActivity::class.java).setAction("OPEN_BLOG")
                .putExtra("EXTRA_BLOG_SERVER_ID", value.blogServerId)
                .putExtra("EXTRA_POSTS_TAGS_IDS", value.postTagsIds.map { it.toString() }.toTypedArray())
            is Post -> Intent(this, MainActivity::class.java).setAction("OPEN_POST")
                .putExtra("EXTRA_POST_SERVER_ID", value.postServerId)
                .putExtra("EXTRA_BLOG_SERVER_ID", value.blogServerId)
                .also { intent ->
                    val videoRef = value.videoRef
                    // Video extras are added only when the post link carries a video reference,
                    // and "time" is added only when timeSec is non-null, so a receiver must treat
                    // both keys as optional.
                    if (videoRef != null) {
                        intent.putExtra("video_id", videoRef.id)
                        videoRef.timeSec?.let {
                            intent.putExtra("time", it)
                        }
                    }
                }
            // HomeLink is matched as a single object rather than with is, and it opens
            // MainActivity with no action and no extras.
            HomeLink -> Intent(this, MainActivity::class.java)
            is Trial -> Intent(this, MainActivity::class.java).setAction("to.telnetor.ACTION_OPEN_TRIAL")
                .putExtra("EXTRA_BLOG_SERVER_ID", value.blogServerId)
                .putExtra("EXTRA_LEVEL_ID", value.levelId)
                .putExtra("EXTRA_PROMO_ID", value.promoId)
                .putExtra("EXTRA_LINK_ID", value.linkId)
            is Media -> Intent(this, MainActivity::class.java).setAction("to.telnetor.OPEN_MEDIA")
                .putExtra("EXTRA_BLOG_SERVER_ID", value.blogServerId)
                .putExtra("EXTRA_MEDIA_TYPE", value.type)
            is BlogVideoStream -> Intent(this, MainActivity::class.java).setAction("to.telnetor.OPEN_VIDEO_STREAM")
                .putExtra("EXTRA_BLOG_SERVER_ID", value.blogServerId)
            is Unassigned -> Intent(this, MainActivity::class.java).setAction("ACTION_OPEN_URI")
                .setData(value.uri)
        }
    }

    /**
     * Example: state=GOOGLE-like names resolve only if they equal an AuthType constant exactly,
     * because valueOf is case-sensitive. An unknown name throws IllegalArgumentException, which is
     * caught and leaves NONE. An explicit state=NONE also ends in null.
     */
    fun buildOAuthIntent(uri: Uri): Intent? {
        // If the received URL contains the 'state' query parameter that matches
        // an AuthType enum value other than NONE, pass this URL to app's root activity.
        val queryParameter = uri.getQueryParameter("state")
        var type = AuthType.NONE
        if (queryParameter != null) {
            try {
                type = AuthType.valueOf(queryParameter)
            } catch (e: IllegalArgumentException) {
                // Unknown value: not an OAuth redirect.
            }
        }
        if (type != AuthType.NONE) {
            return Intent(this, MainActivity::class.java)
                .setAction("ACTION_OAUTH")
                .setData(uri)
        }
        return null
    }

    /**
     * Unlike the other two builders, this one never returns null and accepts any uri.
     */
    fun buildOpenUriIntent(uri: Uri): Intent {
        return Intent(this, MainActivity::class.java)
            .setAction("ACTION_OPEN_URI")
            .setData(uri)
    }
}
