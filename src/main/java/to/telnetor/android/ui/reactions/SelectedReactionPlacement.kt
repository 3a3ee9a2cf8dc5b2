/*
 * Animates a selected reaction from its laid-out window position into the animated content. It
 * computes the starting translation, then publishes the offset and scale animatables as State
 * through a ReactionFrame. It then notifies the layout and waits for visibility to turn false. An
 * unchanged selection shrinks in place with a spring. A changed one scales down while sliding to
 * the content origin, then calls onFinished.
 */
package to.telnetor.android.ui.reactions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.w_2
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun SelectedReactionState.placeSelected(animatedContentWindowOffset: Offset): Unit =
    coroutineScope {
        // Position relative to the animated content, with the vertical shift added on y. For
        // example, window offset (100, 400), shift 20 and content at (40, 300) give (60, 120).
        val dx = layout.windowOffset.x - animatedContentWindowOffset.x
        val dy = layout.windowOffset.y + layout.verticalShift - animatedContentWindowOffset.y
        val translation = Offset(dx, dy)
        val animatableOffset = Animatable(translation, Offset.VectorConverter)
        val animatableScale = Animatable(1f)

        frame = ReactionFrame(
            animatableOffset.asState(),
            animatableScale.asState(),
        )
        layout.onAnimationStart()
        // Suspends until the visibility flag turns false.
        visibility.first { !it }

        // This path never calls onFinished.
        if (layout.selectedIndex == layout.initialIndex) {
            animatableScale.animateTo(
                targetValue = 0f,
                animationSpec = spring(stiffness = 1275f),
            )
        } else {
            val animDurationMs = 220
            // The scale animation runs concurrently with the offset animation, and coroutineScope
            // returns only after both finish.
            launch {
                animatableScale.animateTo(
                    targetValue = 0.3f,
                    animationSpec = keyframes {
                        durationMillis = animDurationMs
                        height / width atFraction 0.95f using w_2.c
                    },
                )
            }
            animatableOffset.animateTo(
                targetValue = Offset.Zero,
                animationSpec = keyframes {
                    // No duration is set, so the keyframes use the 300 ms default and end at
                    // Offset.Zero.
                    translation at 0
                },
            )
            onFinished()
        }
    }
