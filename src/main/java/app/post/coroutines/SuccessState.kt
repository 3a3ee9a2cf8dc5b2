/*
 * Signals a successful post action for the given locator. Equality and the hash both use only the
 * locator, so two successes for the same locator are equal.
 */
package app.post.coroutines

import app.reactions2.PostLocator

class SuccessState(
    val newState: PostLocator,
) : PostScreenAction() {

    override fun toString(): String {
        return "Success(newState=$newState)"
    }

    override fun hashCode(): Int {
        return newState.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SuccessState) {
            return false
        }
        return newState == other.newState
    }
}
