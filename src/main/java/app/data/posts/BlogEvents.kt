package app.data.posts

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * App-wide blog signals. [subscriptionChanges] fires after the user subscribed to or unsubscribed
 * from a blog (BlogRepository.setSubscribed), once the stored blog was updated.
 */
object BlogEvents {
    val subscriptionChanges = BlogSignal()
}

/** A signal without payload: post never suspends; a post nobody collects yet is dropped. */
class BlogSignal {
    private val flow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events: SharedFlow<Unit> = flow

    fun post(value: Unit) {
        flow.tryEmit(value)
    }
}
