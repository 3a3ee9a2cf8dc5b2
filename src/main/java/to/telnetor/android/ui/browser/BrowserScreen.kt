/*
 * Shows a web page under a toolbar whose back button pops the navigation back stack. The page
 * state is remembered from the uri, and the Scaffold body hosts a full-size WebView with
 * JavaScript enabled and file access disabled.
 */
package to.telnetor.android.ui.browser

import android.annotation.SuppressLint
import android.util.Log

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

import androidx.compose.ui.res.stringResource

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding

import ru.pelraro.toolkit.diagnostics.Diagnostics

import to.telnetor.android.ui.components.BSimpleToolBarTitleStart
import to.telnetor.mobile.R

/**
 * The Scaffold content lambda ignores its padding parameter, and status and navigation bar insets
 * come from the modifier instead.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun BrowserScreen(uri: String, navController: NavController) {
    // The uri is logged only when Diagnostics logging is on.
    if (Diagnostics.isLoggingEnabled) Log.println(Log.DEBUG, "[Browser]", "WebView $uri")
    val webViewState = rememberWebViewState(uri)
    Scaffold(
        modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
        topBar = {
            BSimpleToolBarTitleStart(
                title = stringResource(R.string.app_name),
                onBackClick = { navController.popBackStack() },
            )
        }
    ) {
        // Settings are applied in onCreated, once per created view, rather than on every
        // recomposition.
        WebView(
            state = webViewState,
            modifier = Modifier.fillMaxSize(),
            onCreated = { webView ->
                webView.settings.javaScriptEnabled = true
                webView.settings.allowFileAccess = false
            },
        )
    }
}
