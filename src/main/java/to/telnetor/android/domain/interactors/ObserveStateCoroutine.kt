/*
 * Hands this render target's animation state a DelayedFlagCoroutine bound to the target.
 */
package to.telnetor.android.domain.interactors

import app.channel.j
import app.tasks2.RenderTarget

private suspend fun RenderTarget.observeState() {
    animationState.j(DelayedFlagCoroutine(this, null))
}
