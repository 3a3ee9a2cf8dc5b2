package app.callbacks

/** Called by AuthSession with the new signed-in state before it publishes that state. */
fun interface PrePublishActiveStateCallback {
    fun invoke(active: Boolean)
}
