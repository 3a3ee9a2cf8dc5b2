/*
 * Carries a failed post action's locator and whether the failure was a network error, with
 * equality and hashing over both fields.
 */
package app.post.coroutines

import app.reactions2.PostLocator

class ErrorState(
    val newState: PostLocator,
    val isNetworkError: Boolean,
) : PostScreenAction() {

    override fun toString(): String {
        return "Error(newState=$newState, isNetworkError=$isNetworkError)"
    }

    override fun hashCode(): Int {
        // The locator hash is multiplied by 31 and the flag's hash is added, so it covers the same
        // fields equals compares.
        return newState.hashCode() * 31 + isNetworkError.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ErrorState) {
            return false
        }
        return newState == other.newState && isNetworkError == other.isNetworkError
    }
}
