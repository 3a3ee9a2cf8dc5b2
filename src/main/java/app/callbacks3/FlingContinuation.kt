/*
 * Animates a fling that starts at the given velocity and returns the value left in the shared
 * velocity holder. Small speeds skip the animation, and a cancelled run reads its velocity from
 * the animation state.
 */
package app.callbacks3

import F.P_2
import F.g1_2
import java.util.concurrent.CancellationException

suspend fun flingContinuation(
    initialVelocity: Float,
    scope: P_2,
    onUpdate: g1_2
): Float {
    val velocityValue = initialVelocity
    // Magnitudes of 1 or less skip the animation and come back unchanged, so 0.8 returns 0.8. NaN
    // also returns here, because the comparison is false.
    if (!(Math.abs(velocityValue) > 1.0F)) {
        return velocityValue
    }

    val velocity = ya.G_2()
    velocity.a = velocityValue

    val lastValue = ya.G_2()
    val animatable = B.f_2.b(0.0F, velocityValue, 28)
    try {
        val spec = scope.a
        // The frame callback receives both holders and onUpdate, so velocity.a may change while
        // the animation runs.
        val onFrame = Bj.l_2(lastValue, onUpdate, velocity, scope)
        B.f_2.f(animatable, spec, false, onFrame)
    } catch (e: CancellationException) {
        // On cancellation the remaining velocity is read from the animation state
        velocity.a = (animatable.c() as Number).toFloat()
    }
    return velocity.a
}
