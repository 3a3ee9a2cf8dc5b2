package to.telnetor.android.ui.payment

/** Events the payment screen sends to its view model. */
sealed class PaymentScreenEvent {
    /** An event of the shown page (PaymentPage). */
    data class PageEvent(val event: PaymentPageEvent) : PaymentScreenEvent()

    /** The error view's retry: load the page URL again. */
    object Retry : PaymentScreenEvent()
}
