/*
 * Suspends until the controller's scale animation reaches 0, default spec.
 */
package app.reactions

internal suspend fun animateScaleOut(controller: ReactionsController) {
    controller.scaleAnimatable.animateTo(0f)
}
