/*
 * Draws the download icon's overlay for a bound DownloadIconState, then the icon content on top of
 * it. While the phase is an AnimatingPhase, it reuses one highlight path, clips to a rounded rect
 * that morphs with the phase's morph animation, and paints a fading overlay. Otherwise a rounded
 * shape grows from the icon center with progress, locks once it reaches maxRadius, then widens
 * into the full box. The lock is kept in the state's lockedProgress and lockedRadius between
 * frames.
 */
package to.telnetor.android.ui.videoview

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.util.lerp
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to the state's draw function: while a phase animates, the content is
// clipped to a highlight shape with a darkening overlay; otherwise a rounded overlay grows
// around the icon center.
internal class VkVideoDownloadIconDrawFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<ContentDrawScope, Unit> {
    override fun invoke(scope: ContentDrawScope) {
        val receiver = this.receiver as DownloadIconState
        // With no metrics the function returns before drawContent, so not even the icon content is
        // drawn.
        val metrics = receiver.metrics.value ?: return

        val phase = receiver.phase()
        if (phase is AnimatingPhase) {
            val rowHeight = metrics.rowHeight
            // Example: rowIndex 2, rowHeight 20 and rowOffset 4 give rowTop 44.
            val rowTop = phase.rowIndex * rowHeight + metrics.rowOffset
            val morphProgress = phase.morphAnimation.value

            // Resetting the kept path clears the previous frame's rect, so addRoundRect never
            // piles shapes up across frames.
            receiver.highlightPath = receiver.highlightPath?.apply { reset() } ?: Path()

            scope.withTransform({
                val path = receiver.highlightPath!!
                val cornerRadius = receiver.cornerRadius
                val highlight = if (morphProgress <= 0.5f) {
                    // First half: the shape shrinks from the whole icon down to the active row
                    val fraction = morphProgress * 2f
                    RoundRect(
                        left = 0f,
                        top = lerp(0f, rowTop, fraction),
                        right = scope.size.width,
                        bottom = lerp(scope.size.height, rowTop + rowHeight, fraction),
                        cornerRadius = cornerRadius,
                    )
                } else {
                    // Second half: the row collapses towards its center while the corners flatten
                    val fraction = (morphProgress - 0.5f) * 2f
                    val halfRow = rowHeight / 2f
                    val halfWidth = scope.size.width / 2f
                    // At fraction 0 the rect is still the full row, which matches the first half's
                    // end. At fraction 1 left and right meet at halfWidth and top and bottom at
                    // the row center, so the highlight shrinks to nothing.
                    val remaining = 2f - fraction
                    RoundRect(
                        left = halfWidth * fraction,
                        top = halfRow * fraction + rowTop,
                        right = halfWidth * remaining,
                        bottom = halfRow * remaining + rowTop,
                        cornerRadius = lerp(cornerRadius, CornerRadius.Zero, fraction),
                    )
                }
                path.addRoundRect(highlight)
                // The clip set here applies to every draw in the block below.
                clipPath(path)
            }) {
                // The 0.95 factor keeps the overlay slightly translucent even at full alpha.
                scope.drawRoundRect(
                    color = DownloadIconColors.Overlay.copy(alpha = phase.alphaAnimation.value * 0.95f),
                    size = scope.size,
                    cornerRadius = receiver.cornerRadius,
                )
                scope.drawContent()
            }
            return
        }

        // With no maxRadius nothing is drawn, including the content.
        val maxRadius = receiver.maxRadius.value ?: return
        val progress = receiver.progress.value
        val center = metrics.center
        // Growth runs only while unlocked and heading to 1. Example: fullRadiusProgress 0.5,
        // maxRadius 40 and progress 0.25 give radius 20.
        val revealShape = if (receiver.lockedRadius == null && receiver.progress.targetValue == 1f) {
            (progress / receiver.fullRadiusProgress * maxRadius.toFloat())
                .also { radius ->
                    // Once the full radius is reached, remember where the growth stopped
                    if (radius >= maxRadius) {
                        // Storing the lock sends later frames into the else branch.
                        receiver.lockedProgress = progress
                        receiver.lockedRadius = radius
                    }
                }
                .let { radius ->
                    val topLeft = Offset(center.x - radius, center.y - radius)
                    val size = Size(2f * radius, 2f * radius)
                    Triple(topLeft, size, radius)
                }
        } else {
            // Maps progress from the locked value up to 1 onto 0 to 1. Locked 0.5 with progress
            // 0.75 gives 0.5. A negative result means progress fell below the lock.
            val fraction = receiver.lockedProgress?.let { locked -> (progress - locked) / (1f - locked) }
            if (fraction != null && fraction >= 0f) {
                // After the lock the circle expands into the full rounded box
                val shrink = 1f - fraction
                val lockedRadius = receiver.lockedRadius!!
                // The corner moves from the circle's top-left toward the origin as fraction nears
                // 1.
                val topLeft = Offset(
                    (center.x - lockedRadius) * shrink,
                    (center.y - lockedRadius) * shrink,
                )
                val diameter = lockedRadius * 2f
                val size = Size(
                    (scope.size.width - diameter) * fraction + diameter,
                    (scope.size.height - diameter) * fraction + diameter,
                )
                // The corner radius blends from lockedRadius to cornerRadiusPx.
                val radius = (receiver.cornerRadiusPx - lockedRadius) * fraction + lockedRadius
                Triple(topLeft, size, radius)
            } else {
                // Clearing the lock lets a later rise toward 1 grow and lock the circle again.
                if (receiver.lockedProgress != null) { receiver.lockedProgress = null; receiver.lockedRadius = null }
                val radius = progress / receiver.fullRadiusProgress * maxRadius
                val topLeft = Offset(center.x - radius, center.y - radius)
                val size = Size(2f * radius, 2f * radius)
                Triple(topLeft, size, radius)
            }
        }
        val (revealTopLeft, revealSize, revealRadius) = revealShape
        scope.drawRoundRect(
            color = DownloadIconColors.Overlay,
            topLeft = revealTopLeft,
            size = revealSize,
            cornerRadius = CornerRadius(revealRadius, revealRadius),
        )
        // Content is drawn after the overlay, so the icon stays above it.
        scope.drawContent()
    }
}
