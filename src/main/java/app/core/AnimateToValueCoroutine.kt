/*
 * Suspends while holder animates to Size2(value) with the spec held by transitionHolder, returning
 * once animateTo returns.
 */
package app.core

import app.dispatch.Animatable
import app.ui4.Size2

internal suspend fun AnimateToValueCoroutine(holder: Animatable, value: Float, transitionHolder: TransitionHolder) {
    holder.animateTo(
        targetValue = Size2(value),
        animationSpec = transitionHolder.animationSpec,
    )
}
