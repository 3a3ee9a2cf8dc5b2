/*
 * Suspends until the controller's alpha animation reaches 0, default spec.
 */
package app.reactions

internal suspend fun animateAlphaOut(
    controller: ReactionsController
) {
    controller.alphaAnimatable.animateTo(0f)
}
