package app.callbacks

/**
 * The paid dialog's confirm action: PaidViewModel commits the entered amount as the payment.
 */
object FirstEvent : ViewAction() {
    override fun toString(): String = "FirstEvent"
}
