package to.telnetor.android.ui.login.viewmodels

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.auth2.AuthCancel
import app.auth2.AuthError
import app.auth2.AuthSuccess
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.login.AuthProviders
import app.login.LoginAction
import app.login.LoginVariantButtonState
import app.login.LoginVariantEvent
import app.login.LoginVariantScreenViewState
import app.login.LoginViewEffect
import app.login.result.LoginError
import app.login.result.LoginSuccess
import app.login.result.QueryFactory
import app.ui.helpers.AppHelpers
import dispatchers.AppDispatchers
import dimens.EventHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import to.telnetor.android.domain.interactors.auth.OAuth
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.ui.login.models.AuthType
import to.telnetor.android.utils.diagnostics.ScreenName
import java.util.Locale

/**
 * The sign-in chooser (LoginVariantScreen, the OAuth web view screen and MainActivity share it,
 * scoped to the activity). A provider's answer is exchanged for the app's tokens through the
 * token session (AuthSession); the screen then gets AuthResult.Success with the first route, or
 * AuthResult.Failure.
 */
@ScreenName("LoginVariantScreen")
class LoginVariantViewModel : BaseViewModel(), EventHandler<LoginVariantEvent> {

    private val authRepository = AppHelpers.getAuthRepository()

    private val _variants = MutableStateFlow(LoginVariantScreenViewState(emptyList(), EmptyList, ChatMessageResult(Unit)))
    val variants: StateFlow<LoginVariantScreenViewState> = _variants

    private var variantsRequested = false

    /**
     * The chooser's buttons and load state. The buttons are loaded on the first read: they take
     * the theme's styles (AuthProviders), which exist only once the chooser is composed.
     */
    val state: StateFlow<LoginVariantScreenViewState>
        get() {
            if (!variantsRequested) {
                variantsRequested = true
                restartFlow()
            }
            return variants
        }

    private val _result = MutableStateFlow<LoginViewEffect>(LoginViewEffect.None)
    val result: StateFlow<LoginViewEffect> = _result

    /** The effect the chooser has to carry out (navigation, alert). */
    val authRequest: StateFlow<LoginViewEffect> = result

    /** The provider chosen for the OAuth web view; null until one is chosen. */
    var oauth: OAuth? = null
        private set

    private var loadJob: Job? = null

    /** Screen timing of the chooser: resumes and pauses go to BaseViewModel's tracking. */
    val lifecycleEvents: (LifecycleOwner, Lifecycle.Event) -> Unit = { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onScreenResumed()
            Lifecycle.Event.ON_PAUSE -> onScreenPaused()
            else -> Unit
        }
    }

    override fun onEvent(event: LoginVariantEvent) = handleEvent(event)

    fun handleEvent(event: LoginVariantEvent) {
        when (event) {
            is LoginVariantEvent.StartOAuth -> {
                oauth = event.request
                _result.value = LoginViewEffect.OpenOAuthWebView
            }
        }
    }

    /** The OAuth web view reached the provider's redirect. */
    fun dispatch(action: LoginAction) {
        when (action) {
            is LoginAction.OAuthCompleted -> viewModelScope.launch(AppDispatchers.io) {
                _variants.update { it.copy(authSubState = EmptyList) }
                // runCatching turns any failure into a Result, so loadAuthToken emits AuthFailed
                // instead of the exception escaping.
                loadAuthToken(runCatching { loginWithRedirect(action.uri, action.oauth.authType).getOrThrow() })
            }
        }
    }

    /** The redirect of a sign-in opened in Custom Tabs (Google, YouTube). */
    fun onCustomTabsResult(url: Uri) {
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
            _variants.update { it.copy(authSubState = EmptyList) }
            loadAuthToken(runCatching { loginWithRedirect(url, type).getOrThrow() })
        }
    }

    /** The code and state of a provider's redirect go to that provider's token endpoint. */
    private suspend fun loginWithRedirect(url: Uri, type: AuthType): Result<Unit> {
        val code = url.getQueryParameter("code")
            ?: return Result.failure(IllegalStateException(url.getQueryParameter("error") ?: "No code"))
        val state = url.getQueryParameter("state").orEmpty()
        return authRepository.loginWithAuthType(type, state, code, "")
    }

    /**
     * Collects the VK ID sign-in outcomes for as long as the calling activity lives: a received
     * code is exchanged for the app's tokens; an error ends as AuthFailed, a cancel changes
     * nothing.
     */
    suspend fun factToken() {
        AppHelpers.getAppHolder().vkAuthProvider.authEvents.collect { outcome ->
            when (outcome) {
                is AuthSuccess -> {
                    _variants.update { it.copy(authSubState = EmptyList) }
                    loadAuthToken(authRepository.loginWithSignedRequest(outcome))
                }
                is AuthError -> _result.value = LoginViewEffect.AuthResult.Failure
                AuthCancel -> Unit
            }
        }
    }

    /** The outcome of a sign-in SDK that answers through the activity result (Facebook). */
    fun onOAuthResult(result: QueryFactory) {
        when (result) {
            is LoginSuccess -> viewModelScope.launch(AppDispatchers.io) {
                _variants.update { it.copy(authSubState = EmptyList) }
                loadAuthToken(authRepository.loginWithOAuth(result))
            }
            is LoginError -> _result.value = LoginViewEffect.AuthResult.Failure
            // A cancelled sign-in leaves the chooser as it is.
            else -> Unit
        }
    }

    /**
     * Only success or failure matters; on success the next screen comes from resolveStartScreen.
     */
    private suspend fun loadAuthToken(result: Result<*>) {
        val loginResult: LoginViewEffect = if (result.isFailure) {
            LoginViewEffect.AuthResult.Failure
        } else {
            LoginViewEffect.AuthResult.Success(resolveStartScreen())
        }
        // The blocking progress ends once the outcome is known.
        _variants.update { it.copy(authSubState = ChatMessageResult(Unit)) }
        _result.emit(loginResult)
    }

    /**
     * The first screen after sign-in: the signed-in user's profile is loaded first; a profile
     * that still needs a name goes to "SendUserName", any other to "Main".
     */
    private suspend fun resolveStartScreen(): String {
        val profiles = AppHelpers.session()
        profiles.loadCurrentUser()
        val profile = profiles.profileFlow.value
        return if (profile.requireNameAfterLogin && profile.userName.isBlank()) "SendUserName" else "Main"
    }

    /** The chooser carried out the current effect. */
    fun onViewEffectHandled() {
        _result.value = LoginViewEffect.None
    }

    fun onScreenDisposed() {
        onScreenDestroyed()
    }

    /** Loads the buttons again (the error view's retry). */
    fun refresh() = restartFlow()

    fun restartFlow() {
        // A previous load is cancelled so two loads cannot both write the variant list.
        loadJob?.cancel()
        // A failed variant load is reported as AuthFailed through result; the variant list stays
        // unchanged.
        val errorHandler = CoroutineExceptionHandler { _, e ->
            _result.value = LoginViewEffect.AuthResult.Failure
            _variants.update { it.copy(subState = ErrorResult(e)) }
        }
        _variants.update { it.copy(subState = EmptyList) }
        loadJob = viewModelScope.launch(AppDispatchers.io + errorHandler) {
            @Suppress("UNCHECKED_CAST")
            val loaded = (AuthProviders.buttonsByType as Map<AuthType, LoginVariantButtonState>).values.toList()
            _variants.update { it.copy(items = loaded, subState = ChatMessageResult(Unit)) }
        }
    }

}
