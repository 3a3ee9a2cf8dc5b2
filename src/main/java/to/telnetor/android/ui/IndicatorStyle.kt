package to.telnetor.android.ui

import androidx.compose.ui.graphics.Color

/**
 * The knob of a DraggableProgressIndicator, sizes in pixels: its [radius], a ring of [borderColor]
 * [borderWidth] wide drawn around it, and how much the radius grows while dragged
 * ([dragRadiusIncrease], the ring width unless given).
 */
class IndicatorStyle(
    val radius: Int,
    val borderWidth: Int,
    val borderColor: Color,
    val dragRadiusIncrease: Int = borderWidth,
)

/** The name DraggableProgressIndicator gives its knob parameter type. */
typealias KnobParams = IndicatorStyle
