/*
 * Hands isRunningState a new InvertFlagLambda built with 2 and null.
 */
package to.telnetor.android.domain.interactors

import app.channel.q

internal suspend fun VideoStreamKeeper.observeGroup() {
    isRunningState.q(InvertFlagLambda(2, null))
}
