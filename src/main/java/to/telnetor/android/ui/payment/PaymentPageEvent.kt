package to.telnetor.android.ui.payment

/**
 * Events the payment web page sends to the screen.
 */
sealed class PaymentPageEvent {

    /**
     * The WebView errors of a finished load, keyed by error code (the last description of a code
     * wins).
     */
    data class WebErrors(val errors: Map<Int, String>) : PaymentPageEvent()
}
