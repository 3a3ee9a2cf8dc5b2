/*
 * Suspends until the holder's shared message flow has passed one message to its current
 * collectors.
 */
package to.telnetor.android.utils.io.ws

private class SubscriptionsHolderDispatch1(
    private val holder: SubscriptionsHolder,
    private val message: String,
) {
    suspend operator fun invoke() {
        holder.messageFlow.emit(message)
    }
}
