package to.telnetor.android.ui.payment

import dimens.EventHandler

/**
 * The object the payment page's scripts reach as "AndroidBridge". The page's callback methods
 * (payment done, close, ...) are the web page's own contract and are found nowhere in this tree, so
 * this adapter exposes no method: the page cannot report a payment to the app, and the payment
 * screens only show the page (a payment is never confirmed from it).
 */
class PaymentPageCallbacksJsAdapter(val eventsHandler: EventHandler<PaymentPageEvent>)
