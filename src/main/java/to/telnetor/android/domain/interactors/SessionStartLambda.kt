/*
 * Reads interactor.enabled before passing InitialSessionGate to stateFlow.q, so the n and j calls
 * act on the object read at that moment. j receives a refresh loop built from the interactor's
 * session and this scope.
 */
package to.telnetor.android.domain.interactors

import ac.B_2
import app.channel.N0_2
import app.channel.j
import app.channel.q

class SessionStartLambda(
    private val interactor: VideoStreamChatInteractor,
    private val stateFlow: N0_2,
) : suspend (B_2) -> Unit {
    override suspend fun invoke(scope: B_2) {
        val enabled = interactor.enabled
        stateFlow.q(InitialSessionGate())
        enabled.n(null, true)
        enabled.j(VideoStreamRefreshLoop(interactor, interactor.session, scope))
    }
}
