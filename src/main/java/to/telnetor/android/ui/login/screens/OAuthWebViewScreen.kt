package to.telnetor.android.ui.login.screens

import app.login.LoginAction
import android.annotation.SuppressLint
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import to.telnetor.android.domain.interactors.auth.buildCompleteRequestUri
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.ui.components.BSimpleToolBarTitleStart
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel
import to.telnetor.mobile.R

/**
 * Экран с WebView для OAuth-авторизации.
 *
 * Экран загружает в WebView страницу авторизации выбранного OAuth-провайдера,
 * передаёт полученный при перенаправлении URI во ViewModel и закрывает экран.
 *
 * @param onBackClick Обработчик для возврата назад.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun OAuthWebViewScreen(
    onBackClick: () -> Unit
) {
    // Scoped to the activity, so this screen shares the ViewModel instance that holds the chosen
    // provider.
    val viewModel: LoginVariantViewModel =
        viewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity)

    // Выбранный OAuth-провайдер; если его нет, сразу возвращаемся назад
    val oauth = viewModel.oauth ?: run {
        onBackClick()
        // Returning here renders nothing, so the WebView is never built without a provider.
        return
    }

    // Keyed on oauth, so the client and its redirect callback are rebuilt only when the provider
    // changes.
    val webClient = remember(oauth) {
        // WebView клиент для загрузки URL и перенаправления
        OAuthWebClient(oauth.redirectUri) { uri ->
            viewModel.dispatch(LoginAction.OAuthCompleted(oauth, uri))
            // The screen closes only after the result has been dispatched.
            onBackClick()
        }
    }

    // URL для загрузки в WebView
    val url = oauth.buildCompleteRequestUri().toString()
    if (ru.pelraro.toolkit.diagnostics.Diagnostics.isEnabled) {
        Log.println(Log.DEBUG, "[Auth]", "WebView $url")
    }

    val webViewState = rememberWebViewState(url)

    Scaffold(
        // The keyboard of the provider's login form pushes the page up.
        modifier = Modifier.imePadding(),
        topBar = {
            BSimpleToolBarTitleStart(
                title = stringResource(R.string.app_name),
                onBackClick = onBackClick,
            )
        }
    ) {
        // JavaScript is enabled for the provider's login page. Local file access stays off.
        WebView(
            state = webViewState,
            modifier = Modifier.fillMaxSize().padding(vertical = AppDimens.verticalPadding),
            onCreated = { webView ->
                webView.settings.javaScriptEnabled = true
                webView.settings.allowFileAccess = false
            },
            client = webClient,
        )
    }
}
