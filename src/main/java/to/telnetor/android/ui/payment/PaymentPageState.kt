package to.telnetor.android.ui.payment

/**
 * The payment screen's data once the page URL is known: [page] is the URL the WebView opens.
 * [isReloading] and [showPreviousCardNumber] are what the page itself reports through its script
 * callbacks; no such callback is bridged (see PaymentPageCallbacksJsAdapter), so both stay false.
 */
data class PaymentPageState(
    val page: String,
    val isReloading: Boolean = false,
    val showPreviousCardNumber: Boolean = false,
)
