/*
 * A single Function1 whose behaviour is picked by variant. The branches build slide and 100 ms
 * fade transitions, convert between Offset and AnimationVector2D, configure keyframes, derive key
 * strings, read fields from view-state objects, and clip drawn content. Each branch casts p1 to
 * the type it needs, so the caller must pass a matching argument or the cast throws
 * ClassCastException. Any variant above 28 or below 0 falls through to the final fade-out.
 */
package app.player3

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import app.cache.cleanup.Junction
import subscribers.LevelViewState
import subscribers.StatusViewState
import app.video.QueueItem
import java.io.File

class NavHostBuilder(
    val variant: Int
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        if (variant == 0) {
            // The lambda gets the full width and starts the content that far to the right; with a
            // width of 1080 it slides from x=1080 to 0. Variants 0 and 1 move content leftward,
            // and 2 and 3 move it rightward.
            return slideInHorizontally { it }
        } else if (variant == 1) {
            return slideOutHorizontally { -it }
        } else if (variant == 2) {
            return slideInHorizontally { -it }
        } else if (variant == 3) {
            return slideOutHorizontally { it }
        } else if (variant == 4) {
            val offset = p1 as Offset
            // An unspecified Offset maps to a NaN vector, so the pair round-trips: variant 5 turns
            // that vector back into Offset(NaN, NaN).
            return if (offset.isSpecified) {
                AnimationVector2D(offset.x, offset.y)
            } else {
                UnspecifiedAnimationVector2D
            }
        } else if (variant == 5) {
            val vector = p1 as AnimationVector2D
            return Offset(vector.v1, vector.v2)
        } else if (variant == 6) {
            return Unit
        } else if (variant == 7) {
            return fadeIn(tween(100))
        } else if (variant == 8) {
            return fadeOut(tween(100))
        } else if (variant == 9) {
            return fadeIn(tween(100))
        } else if (variant == 10) {
            return fadeOut(tween(100))
        } else if (variant == 11) {
            // The result is a boxed Long byte count, which is 0 when the path does not name a
            // partition.
            return (p1 as File).freeSpace
        } else if (variant == 12) {
            return (p1 as Junction).name
        } else if (variant == 13) {
            (p1 as KeyframesSpec.KeyframesSpecConfig<Float>).apply {
                // The first 666 ms go from 0 to 290 with CircularEasing. The rest of the 1332 ms
                // runs to the animation's own target.
                durationMillis = 1332
                0f at 0 with CircularEasing
                290f at 666
            }
            return Unit
        } else if (variant == 14) {
            (p1 as KeyframesSpec.KeyframesSpecConfig<Float>).apply {
                // This mirrors variant 13 shifted by half: the value reaches 0 at 666 ms, then
                // eases to 290 at the end.
                durationMillis = 1332
                0f at 666 with CircularEasing
                290f at durationMillis
            }
            return Unit
        } else if (variant == 15) {
            // An audio file whose _id is 42 gives "recently_listened_42".
            return "recently_listened_" + (p1 as QueueItem).audioFile._id
        } else if (variant == 16) {
            return "recently_listened"
        } else if (variant == 17) {
            return fadeIn(tween(100))
        } else if (variant == 18) {
            return fadeOut(tween(100))
        } else if (variant == 19) {
            return fadeIn(tween(100))
        } else if (variant == 20) {
            return fadeOut(tween(100))
        } else if (variant == 21) {
            return (p1 as StatusViewState).title
        } else if (variant == 22) {
            return (p1 as StatusViewState).isSelected
        } else if (variant == 23) {
            return (p1 as LevelViewState).title
        } else if (variant == 24) {
            return (p1 as LevelViewState).isSelected
        } else if (variant == 25) {
            return Unit
        } else if (variant == 26) {
            return Unit
        } else if (variant == 27) {
            (p1 as ContentDrawScope).apply {
                // The clip is unbounded left, right and downward, so only drawing above the top
                // edge (y < 0) is cut off.
                clipRect(-Float.MAX_VALUE, 0f, Float.MAX_VALUE, Float.MAX_VALUE) {
                    this@apply.drawContent()
                }
            }
            return Unit
        } else if (variant == 28) {
            return fadeIn(tween(100))
        } else {
            return fadeOut(tween(100))
        }
    }
}

// The two library constants these branches use are private to their files (foundation's text
// selection and material's progress indicator); the same values here.
private val UnspecifiedAnimationVector2D = AnimationVector2D(Float.NaN, Float.NaN)

private val CircularEasing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)
