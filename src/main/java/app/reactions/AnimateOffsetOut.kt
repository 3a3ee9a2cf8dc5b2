/*
 * Suspends until the controller's offset animation returns to 0, default spec.
 */
package app.reactions

internal suspend fun animateOffsetOut(
    controller: ReactionsController
) {
    controller.offsetAnimatable.animateTo(0f)
}
