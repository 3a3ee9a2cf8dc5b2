/*
 * Holds whether a pin request is loading and the locator it targets.
 */
package app.post.coroutines

import app.reactions2.PostLocator

data class PostPinViewState(
    val isLoading: Boolean,
    val newState: PostLocator,
)
