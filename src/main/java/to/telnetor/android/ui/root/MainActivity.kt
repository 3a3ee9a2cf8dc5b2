package to.telnetor.android.ui.root

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.events2.RootCommand
import app.ui.helpers.AppHelpers.getApplicationInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.MainScreen
import pip.isPipSupported
import pip.pipModeState
import pip.userLeaveHints
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel

class MainActivity : AppCompatActivity() {

    private val rootViewModel: RootViewModel by viewModels { RootViewModel.factory(application) }
    private val loginViewModel: LoginVariantViewModel by viewModels()

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            rootViewModel.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Stops at the first OAuth provider that handles the result
        getApplicationInstance().appHolder.socialAuthProviders
            .onActivityResult(requestCode, resultCode, data) { result ->
                loginViewModel.onOAuthResult(result)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clears the window background before the Compose content is set, so that content is what
        // fills the window.
        window.setBackgroundDrawable(null)

        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Android 10 and older
        if (Build.VERSION.SDK_INT < 30) {
            // On these versions the window resizes when the keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch { loginViewModel.factToken() }
        setContent { MainScreen() }
        // The root's commands (RootViewModel.eventChannel): when the session ends, this activity closes and starts again
        // on the sign-in chooser.
        lifecycleScope.launch {
            rootViewModel.eventFlow.collect { command ->
                if (command == RootCommand.MOVE_UI_TO_UNAUTHORIZED) {
                    finish()
                    startActivity(Intent(this@MainActivity, MainActivity::class.java))
                }
            }
        }

        // Tied to this activity's lifecycle. While enabled, every back press goes to
        // rootViewModel.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // A null intent, or a recreated activity whose intent was already handled, skips intent handling.
        val intent = intent ?: return
        if (savedInstanceState == null) handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // pipModeState is updated only where PiP is supported.
        if (isPipSupported()) {
            pipModeState.value = isInPictureInPictureMode
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // emit suspends, so it is called from a coroutine.
        lifecycleScope.launch { userLeaveHints.emit(Unit) }
    }

    private fun handleIntent(intent: Intent) {
        // Uses a new Main scope rather than lifecycleScope, so processing is not cancelled when
        // the activity is destroyed.
        CoroutineScope(Dispatchers.Main).launch {
            // Only an ACTION_OAUTH intent carrying a data URI (a provider's redirect, passed on by
            // DeepLinkActivity) goes to sign-in; every other intent goes to the root view model.
            val uri = intent.data
            if (uri != null && intent.action == "ACTION_OAUTH") {
                loginViewModel.onCustomTabsResult(uri)
            } else {
                // A link opened from outside: its referrer and utm_* parameters are kept for the
                // post requests it leads to (PostScreenViewModel reads them).
                if (uri != null && intent.action == Intent.ACTION_VIEW) {
                    getApplicationInstance().component().utmParamsExtractor.collectUtmParams(referrer, uri)
                }
                rootViewModel.processIntent(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        moveToBackIfInPip()
    }

    private fun moveToBackIfInPip() {
        // Any exception from the PiP check or moveTaskToBack during destroy is swallowed.
        kotlin.runCatching { if (isInPictureInPictureMode) moveTaskToBack(false) }
    }
}
