package to.telnetor.android.ui.login.viewmodels

import androidx.lifecycle.viewModelScope
import common.Idle
import common.Loaded
import core.ServiceLocator
import dispatchers.AppDispatchers
import dimens.EventHandler
import keyboard.KeyboardHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import loginmodel.Auth
import loginmodel.AuthFailed
import loginmodel.AuthSucceeded
import app.login.CustomTabsResult
import loginmodel.LoginResult
import app.login.LoginVariantEvent
import app.login.LoginVariantScreenViewState
import loginmodel.NoResult
import loginmodel.Phone
import app.login.ProviderResult
import loginmodel.WebViewRequested
import app.login.WebViewResult
import session.AuthService
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.ui.login.models.AuthType
import to.telnetor.android.utils.diagnostics.ScreenName
import java.util.Locale

@ScreenName("LoginVariantScreen")
class LoginVariantViewModel : BaseViewModel(), EventHandler<LoginVariantEvent> {

    private var authService: AuthService? = null

    private val keyboardHelper = KeyboardHelper(27)
    private val authRepository = ServiceLocator.app().components().authRepository

    private val _variants = MutableStateFlow(LoginVariantScreenViewState(emptyList(), Idle, Loaded(Unit)))
    val variants: StateFlow<LoginVariantScreenViewState> = _variants

    private val _result = MutableStateFlow<LoginResult>(NoResult)
    val result: StateFlow<LoginResult> = _result

    private var loadJob: Job? = null

    override fun handleEvent(event: LoginVariantEvent) {
        if (event is Phone) {
            viewModelScope.launch {
                authRepository.selectPhoneLogin(event)
            }
        } else if (event is Auth) {
            val type = event.provider.authType
            val url = event.uri
            viewModelScope.launch(AppDispatchers.io) {
                // runCatching turns any failure into a Result, so loadAuthToken emits AuthFailed
                // instead of the exception escaping.
                loadAuthToken(runCatching { authRepository.loginWithRedirect(url, type) })
            }
        } else if (event is CustomTabsResult) {
            val url = event.uri
            // The "state" parameter names the provider; a missing or unknown value falls back to
            // NONE instead of throwing from valueOf.
            val type = try {
                // Locale.ROOT keeps uppercasing independent of the device language, which could
                // otherwise change letters such as "i".
                url.getQueryParameter("state")?.uppercase(Locale.ROOT)
                    ?.let { AuthType.valueOf(it) }
                    ?: AuthType.NONE
            } catch (e: IllegalArgumentException) {
                AuthType.NONE
            }
            viewModelScope.launch(AppDispatchers.io) {
                loadAuthToken(runCatching { authRepository.loginWithRedirect(url, type) })
            }
        } else if (event is ProviderResult) {
            val payload = event.payload
            viewModelScope.launch(AppDispatchers.io) {
                loadAuthToken(runCatching { authRepository.loginWithProvider(payload) })
            }
        } else if (event == WebViewRequested) {
            _result.value = WebViewResult
        } else {
            // Any other event type is treated as a programming error.
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Only success or failure matters; on success the next screen comes from resolveStartScreen.
     */
    private suspend fun loadAuthToken(result: Result<*>) {
        val loginResult: LoginResult = if (result.isFailure) {
            AuthFailed
        } else {
            AuthSucceeded(authRepository.resolveStartScreen())
        }
        _result.emit(loginResult)
    }

    init {
        restartFlow()
        viewModelScope.launch {
            authRepository.authResults.collect { loadAuthToken(it) }
        }
    }

    fun restartFlow() {
        // A previous load is cancelled so two loads cannot both write the variant list.
        loadJob?.cancel()
        // A failed variant load is reported as AuthFailed through result; the variant list stays
        // unchanged.
        val errorHandler = CoroutineExceptionHandler { _, _ -> _result.value = AuthFailed }
        loadJob = viewModelScope.launch(AppDispatchers.io + errorHandler) {
            val loaded = authRepository.loadLoginVariants()
            _variants.update { it.copy(variants = loaded) }
        }
    }

}
