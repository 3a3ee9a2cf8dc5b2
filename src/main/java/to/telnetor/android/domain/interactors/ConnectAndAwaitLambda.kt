/*
 * Hands a SessionStartLambda to ac.E_2.y within the scope, then passes a StartJobsLambda for the
 * same interactor to ac.F, in that order.
 */
package to.telnetor.android.domain.interactors

import ac.B_2
import app.channel.N0_2

class ConnectAndAwaitLambda(
    private val interactor: VideoStreamChatInteractor,
    private val stateFlow: N0_2,
) : suspend (B_2) -> Unit {
    override suspend fun invoke(scope: B_2) {
        ac.E_2.y(
            scope,
            null,
            null,
            SessionStartLambda(interactor, stateFlow),
            3
        )
        ac.F(StartJobsLambda(interactor))
    }
}
