package to.telnetor.android.ui.webwidget

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.ui.helpers.AppHelpers
import dimens.EventHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import to.telnetor.android.domain.interactors.PaymentsInteractor
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.ui.LoadState
import to.telnetor.android.ui.payment.PaymentPageEvent
import to.telnetor.android.ui.payment.PaymentPageState
import to.telnetor.android.ui.payment.PaymentScreen
import to.telnetor.android.ui.payment.PaymentScreenEvent

/**
 * View model of a payment web page (buy subscription, donate, buy post; shown by PaymentScreen):
 * the subclass builds the page URL (loadPageUrl, through PaymentsInteractor), [ui] carries it to
 * the screen's WebView, the page's load errors turn into the error state and Retry loads again.
 * The page's own script callbacks are not bridged (see PaymentPageCallbacksJsAdapter), so this view
 * model never learns that a payment went through: it confirms no payment, and [sideEffect] carries
 * only what the screen itself can act on.
 */
abstract class WebWidgetViewModel : BaseViewModel(), EventHandler<PaymentScreenEvent> {

    val ui = mutableStateOf<LoadState<PaymentPageState>>(LoadState.Loading)

    val sideEffectChannel = Channel<PaymentScreen.Effect>(Channel.BUFFERED)
    val sideEffect: Flow<PaymentScreen.Effect> = sideEffectChannel.receiveAsFlow()

    private var loadJob: Job? = null

    /** The payment page URLs, as the app's old holder built them (token, device, locale). */
    protected val payments: PaymentsInteractor by lazy {
        val container = AppHelpers.getAppHolder()
        PaymentsInteractor(container.appConfigRoot.currentVersion, container.authInteractor) {
            // The locale is read on each call, so it follows configuration changes. Index 0 is the
            // primary locale.
            AppHelpers.getContext().resources.configuration.locales.get(0)
        }
    }

    /** The page URL; null when it can't be built (no session token). */
    abstract suspend fun loadPageUrl(): String?

    /** The first load starts once the screen is created, after the subclass is fully built. */
    override fun onScreenCreated() {
        super.onScreenCreated()
        if (loadJob == null) load()
    }

    private fun load() {
        ui.value = LoadState.Loading
        loadJob = viewModelScope.launch {
            ui.value = runCatching { loadPageUrl() }.fold(
                onSuccess = { url ->
                    if (url != null) LoadState.Empty(PaymentPageState(url))
                    else LoadState.Error(IllegalStateException("no session token for the payment page"))
                },
                onFailure = { LoadState.Error(it) },
            )
        }
    }

    override fun onEvent(event: PaymentScreenEvent) {
        when (event) {
            PaymentScreenEvent.Retry -> load()
            is PaymentScreenEvent.PageEvent -> when (val pageEvent = event.event) {
                // The page failed to load: show the error view (with its retry).
                is PaymentPageEvent.WebErrors -> if (pageEvent.errors.isNotEmpty()) {
                    ui.value = LoadState.Error(IllegalStateException(pageEvent.errors.values.joinToString()))
                }
            }
        }
    }
}
