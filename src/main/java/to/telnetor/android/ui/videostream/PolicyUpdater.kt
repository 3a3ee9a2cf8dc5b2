/*
 * Registers a KeyedPolicy for a non-null attention key in the host's registry and keeps it there
 * for as long as the calling coroutine lives, removing it in finally on cancellation; a null key
 * registers nothing and returns at once.
 */
package to.telnetor.android.ui.videostream

import kotlinx.coroutines.awaitCancellation
import policy.KeyedPolicy
import policy.PolicyHost

class PolicyUpdater(
    val invoked: PolicyHost,
    val holder: VideoStreamHost
) : suspend (String?) -> Unit {
    override suspend fun invoke(attention: String?) {
        val registry = invoked.policies
        if (attention == null) {
            return
        }
        val policy = KeyedPolicy(attention, StreamCallbacks(holder, 2))
        registry.add(policy)
        // The policy stays registered until this coroutine is cancelled
        try {
            awaitCancellation()
        } finally {
            registry.remove(policy)
        }
    }
}
