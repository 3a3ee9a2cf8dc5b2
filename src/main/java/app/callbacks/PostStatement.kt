package app.callbacks

/**
 * Asks PaidViewModel to show the paid dialog (its navigation state becomes ShowDialog).
 */
object PostStatement : ViewAction() {
    override fun toString(): String = "PostStatement"
}
