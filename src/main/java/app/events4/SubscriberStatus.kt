package app.events4

/**
 * A subscriber status the subscribers filter of the blog stats selects (StatusViewState,
 * SubscribersFilterViewState.status). No file in the tree names a status, so none is listed here
 * until one is added.
 */
enum class SubscriberStatus
