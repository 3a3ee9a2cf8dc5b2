package app.callbacks

/**
 * The paid dialog is not requested; the navigation state rests here between ShowDialog requests.
 */
object NoShowDialog : DialogAction() {
    override fun toString(): String = "NoShowDialog"
}
