/*
 * Runs when a reaction drag ends: it measures how far the reaction content sits from
 * startPosition, publishes the resulting offset and scale holders into the drag state, finishes
 * the popup hide and posts a visibility request, then branches on whether the selected reaction is
 * the current one.
 */
package app.reactions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.ReactionAnimationCoroutine(state: ReactionDragState, startPosition: Long) {
    val event = state.event
    // Each Long carries two float bit patterns, x in the high 32 bits and y in the low 32, so x is
    // content x minus start x.
    val dragX = Float.fromBits((event.reactionContentOffset shr 32).toInt()) - Float.fromBits((startPosition shr 32).toInt())
    // y also adds popupTopOffsetPx; e.g. content y 40, popup top 100 and start y 120 give 20.
    val dragY = Float.fromBits(event.reactionContentOffset.toInt()) + event.popupTopOffsetPx - Float.fromBits(startPosition.toInt())
    // Both coordinates packed into one long, x in the high half.
    val dragStart = (dragX.toRawBits().toLong() shl 32) or (dragY.toRawBits().toLong() and 0xffffffffL)
    val finalOffset = B.e_2(E0.b(dragStart), B.f_2.o)
    val scale = B.f_2.a(1.0f)
    state.offsetState.value = SmileyOffsetAndScale(finalOffset.c, scale.c)
    event.finishPopupHideCallback()
    app.channel.A0_2.q(state.reactionsPopupVisibility, TopLevelRequest(2, null))
    // Reselecting the current reaction only drives scale toward 0; otherwise scale runs in a
    // launched child coroutine while this one drives the offset toward zero and then vibrates.
    if (event.selectedReaction == event.currentReaction) {
        val targetScale = 0.0f
        val animSpec = B.f_2.u(0.0f, 1275.0f, 5, null)
        scale.b(targetScale, animSpec)
    } else {
        launch(block = AnimateSuspendLambda(scale, state, null))
        val zero = E0.b(0L)
        val spring = B.f_2.r(RepliesRequest(0, dragStart))
        finalOffset.b(zero, spring)
        state.vibrator.invoke()
    }
}
