package app.timesync

/**
 * A listener of an EventDispatcher: the dispatcher of [S] hands each dispatched [P] to onHandle
 * (kinds 0, 2, 3 and 5).
 */
fun interface DeferredServiceListener<S, P> {
    fun onHandle(param: P)
}
