package app.callbacks

/**
 * The paid dialog's dismiss action: PaidViewModel drops the edits and restores the last committed
 * dialog state.
 */
object SecondEvent : ViewAction() {
    override fun toString(): String = "SecondEvent"
}
