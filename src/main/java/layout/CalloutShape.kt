/*
 * Builds a Compose outline of a rounded rectangle with a curved tail at its bottom-left or
 * bottom-right corner. Radius and tail sizes are given in dp and turned into pixels with the
 * supplied density. The body gives up a strip as wide as the tail on the tail's side. The tail is
 * a quarter arc whose tip lands on that bottom corner of the bounds.
 */
package layout

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class CalloutShape(
        val cornerRadius: Float,
        val arrowWidth: Float,
        val arrowHeight: Float,
        val position: HorizontalSide,
) : Shape {

    override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density
    ): Outline {

        val arrowWidthPx = with(density) { arrowWidth.dp.toPx() }
        val arrowHeightPx = with(density) { arrowHeight.dp.toPx() }
        val cornerRadiusPx = with(density) { cornerRadius.dp.toPx() }

        val resizablePath = Path()
        val width: Float
        val height: Float
        // Any position other than LEFT takes the right-hand branch; layoutDirection is not read,
        // so the side does not flip in right-to-left layouts.
        if (position == HorizontalSide.LEFT) {
            width = size.width
            height = size.height
            resizablePath.apply {
                addRoundRect(
                        RoundRect(
                                arrowWidthPx,
                                0f,
                                width,
                                height,
                                cornerRadiusPx,
                                cornerRadiusPx
                        )
                )

                moveTo(cornerRadiusPx + arrowWidthPx, height)
                // The oval is centred on (0, height - arrowHeightPx), and its 0° to 90° quarter
                // runs to the tip at (0, height). With arrowWidthPx 16, arrowHeightPx 10 and
                // height 100, arcTo first draws a line to (16, 90) and then curves to (0, 100).
                // close then returns to the start point.
                Rect(
                        -arrowWidthPx,
                        height - arrowHeightPx * 2,
                        arrowWidthPx,
                        height
                )
                        .let { rect -> arcTo(rect, 0f, 90f, false) }
                close()
            }
        } else {
            width = size.width
            height = size.height
            resizablePath.apply {
                addRoundRect(
                        RoundRect(
                                0f,
                                0f,
                                width - arrowWidthPx,
                                height,
                                cornerRadiusPx,
                                cornerRadiusPx
                        )
                )
                moveTo(width - arrowWidthPx - cornerRadiusPx, height)
                // Centred on (width, height - arrowHeightPx), the arc runs from the bottom point
                // (width, height) up to (width - arrowWidthPx, height - arrowHeightPx), mirroring
                // the left tail.
                Rect(
                        width - arrowWidthPx,
                        height - arrowHeightPx * 2,
                        width + arrowWidthPx,
                        height
                )
                        .let { rect -> arcTo(rect, 90f, 90f, false) }
                close()
            }
        }
        return Outline.Generic(resizablePath)
    }
}
