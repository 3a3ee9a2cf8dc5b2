package app.timesync

import app.blog.viewstate.BlogViewEvents
import app.garralix.DeferredHandler
import app.garralix.DeferredSender
import app.observers.DeferredObserverList
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

/**
 * EventDispatcher's kind 6, moved here unchanged (nothing in the tree creates it): a deferred
 * event handed to the author view model.
 */
class DeferredEventDispatcher(val kind: Int, source: Any?) : DeferredObserverList(source) {

    override fun notifyListener(listener: Any?, source: Any?, param: Any?) {
        when (kind) {
            6 -> {
                listener as DeferredHandler
                source as DeferredSender
                param as Unit
                // Kind 6 listeners must be both DeferredHandler and AuthorViewModel, or the second
                // cast throws.
                listener as AuthorViewModel
                listener.onEvent(BlogViewEvents.event)
            }
        }
    }
}
