/*
 * Draws a horizontal progress track with a filled portion and a circular knob on a Canvas. When
 * dragging is enabled, touch events store the finger's x in pixels; while it is set it overrides
 * progress and is reported as a fraction of width to onDrag, then to onDragFinish on release. The
 * knob grows through an animation while a drag is active. In right-to-left layouts the filled part
 * is drawn from the right edge.
 */
package to.telnetor.android.ui

import android.view.MotionEvent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import to.telnetor.android.extensions.pixels

/**
 * @param progress 0.0 = start position
 *                 1.0 = end position
 *                 (progress of non-dragging state)
 *
 * @param onDrag used to control position while user dragging
 *
 * @param onDragFinish will be executed on release
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DraggableProgressIndicator(
    progress: Float,
    dragEnabled: Boolean,
    onDrag: ((Float) -> Unit)?,
    onDragFinish: ((Float) -> Unit)?,
    knobParams: KnobParams,
    modifier: Modifier = Modifier,
    lineHeight: Dp,
    topExtraTouchableSpace: Dp = 0.dp,
    bottomExtraTouchableSpace: Dp = 0.dp,
    color: Color = MaterialTheme.colors.primary,
    backgroundColor: Color = color.copy(.24f),
) {
    // in pixels
    var dragX by remember { mutableStateOf<Float?>(null) }
    // Derived state, so readers recompose only when dragging starts or stops, not on every move.
    val isDragging by remember { derivedStateOf { dragX != null } }

    // Animates 0 to 1 as a drag begins and back on release; it scales the knob's extra radius.
    val dragKnobAnimState = animateFloatAsState(if (isDragging) 1f else 0f)

    // Canvas width in pixels for the touch handler, which has no DrawScope size; it stays 0 until
    // the first layout.
    var width by remember { mutableStateOf(0f) }
    val topExtraTouchableSpacePixels = topExtraTouchableSpace.pixels
    val lineHeightPixels = lineHeight.pixels

    val requestDisallowInterceptTouchEvent = remember { RequestDisallowInterceptTouchEvent() }

    // The extra top and bottom space is added to the height only to enlarge the touch area;
    // nothing is drawn there.
    Canvas(
        modifier = modifier
            .height(lineHeight + topExtraTouchableSpace + bottomExtraTouchableSpace)
            .progressSemantics(progress)
            .onSizeChanged { width = it.width.toFloat() }
            .let { m ->
                if (dragEnabled) m
                    .pointerInteropFilter(requestDisallowInterceptTouchEvent) { v ->
                        when (v.action) {
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                // Reports the release position as a fraction of width, e.g. dragX
                                // 150 at width 300 gives 0.5; x beyond either edge gives values
                                // outside 0..1.
                                onDragFinish?.invoke(dragX!! / width)
                                dragX = null
                                // Lets parents intercept touches again once the gesture ends.
                                requestDisallowInterceptTouchEvent(false)
                                true
                            }
                            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                                val x = v.getX(0)
                                onDrag?.invoke(x / width)
                                dragX = x
                                // Keeps a scrolling parent from taking over the gesture while the
                                // knob is dragged.
                                requestDisallowInterceptTouchEvent(true)
                                true
                            }
                            else -> true
                        }
                    } else m
            }
    ) {
        // Centres the line inside its band below the top extra space, e.g. 8 px extra and a 4 px
        // line give y = 10.
        val startY = topExtraTouchableSpacePixels + lineHeightPixels / 2

        drawLine(
            color = backgroundColor,
            start = Offset(0f, startY),
            end = Offset(size.width, startY),
            strokeWidth = lineHeightPixels,
        )

        // While dragging, the finger position replaces the supplied progress.
        val progressWithDrag = dragX?.let { it / size.width } ?: progress

        val isLtr = layoutDirection == LayoutDirection.Ltr
        // Mirrors the end point in right-to-left, e.g. progress 0.25 ends at 0.75 of the width,
        // filling from the right edge.
        val endGfraction = if (isLtr) progressWithDrag else 1 - progressWithDrag
        val endXpixels = size.width * endGfraction
        drawLine(
            color = color,
            start = Offset(size.width * if (isLtr) 0f else 1f, startY),
            end = Offset(endXpixels, startY),
            strokeWidth = lineHeightPixels,
        )

        // Grows from radius to radius plus dragRadiusIncrease as the drag animation runs.
        val knobRadius = knobParams.radius + knobParams.dragRadiusIncrease * dragKnobAnimState.value

        // The larger border circle is drawn first so the fill drawn over it leaves a ring
        // borderWidth wide.
        drawCircle(
            knobParams.borderColor,
            knobRadius + knobParams.borderWidth,
            Offset(endXpixels, startY)
        )

        drawCircle(
            color,
            knobRadius,
            Offset(endXpixels, startY)
        )
    }
}
