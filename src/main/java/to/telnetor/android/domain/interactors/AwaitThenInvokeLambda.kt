/*
 * Casts the holder's value to ProfileInteractor, throwing on any other type. It then passes a
 * SubscriptionAction to the profile events reader and calls onComplete only if that call returns.
 */
package to.telnetor.android.domain.interactors

import ac.B_2
import app.serialization.ThunkRunner
import app.channel.q
import app.channel.z0_2
import profile.ProfileInteractor
import app.tasks2.RenderTarget

class AwaitThenInvokeLambda(
    private val holder: RenderTarget,
    private val onComplete: ThunkRunner,
) : suspend (B_2) -> Unit {
    override suspend fun invoke(scope: B_2) {
        val events: z0_2 = (holder.value as ProfileInteractor).profileEventsReader
        events.q(SubscriptionAction())
        onComplete.invoke()
    }
}
