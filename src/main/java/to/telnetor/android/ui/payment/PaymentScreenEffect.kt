package to.telnetor.android.ui.payment

/** Holder of the payment screen's one-off effects (PaymentScreen.Effect). */
object PaymentScreen {
    enum class Effect {
        /** Leave the payment screen. */
        NAVIGATE_BACK,

        /** Tell the previous screen that its payment-related data must be reloaded. */
        SET_UPDATE_RELATED_DATA_REQUIRED_RESULT,
    }
}
