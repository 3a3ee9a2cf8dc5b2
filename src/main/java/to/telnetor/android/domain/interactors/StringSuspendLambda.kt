/*
 * Asks the receiver's api for the message matching the held text and returns the result.
 */
package to.telnetor.android.domain.interactors

class StringSuspendLambda(private val text: String) {
    suspend operator fun invoke(receiver: VideoRefreshInteractor): Any? {
        return receiver.api.getMessage(text)
    }
}
