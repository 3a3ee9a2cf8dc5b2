/*
 * Layout modifier node that measures its one child at a fixed size when the size states hold a
 * real value, and within the incoming constraints when they don't. minSizeState drives the width
 * and maxSizeState the height, each multiplied by scale and rounded. The a and b_2 values of the
 * measured child then go to MeasureScope.x together with a PageBinder.
 */
package lazylayout;

import app.ui.layout.PageBinder;
import app.ui4.LoadParams;
import app.ui4.PageKeyFactory;

import measure.Measurable;
import measure.MeasureResult;
import measure.MeasureScope;
import measure.PageResult;

import modifiers.ModifierNode;

import nodes.LayoutModifierNode;

import runtime.State;

public final class LazyLayoutModifier extends ModifierNode implements LayoutModifierNode {
    public float scale;
    public State minSizeState;
    public State maxSizeState;

    @Override
    public final MeasureResult c(MeasureScope measureScope, Measurable measurable, long constraints) {
        // A state holding Integer.MAX_VALUE means "no fixed size, take it from the constraints".
        State widthState = minSizeState;
        int width;
        if (widthState != null && ((Number) widthState.getValue()).intValue() != 2147483647) {
            // A state of 100 with scale 2.5 gives a width of 250; the sentinel is checked before
            // scaling, so only an unscaled MAX_VALUE means unbounded.
            width = Math.round(((Number) widthState.getValue()).floatValue() * scale);
        } else {
            width = 2147483647;
        }
        State heightState = maxSizeState;
        int height;
        if (heightState != null && ((Number) heightState.getValue()).intValue() != 2147483647) {
            height = Math.round(((Number) heightState.getValue()).floatValue() * scale);
        } else {
            height = 2147483647;
        }
        // A fixed dimension becomes both min and max, while an unbounded one keeps the constraint
        // bounds that LoadParams j and h read for width and i and g read for height.
        int minWidth = width != 2147483647 ? width : LoadParams.j(constraints);
        int minHeight = height != 2147483647 ? height : LoadParams.i(constraints);
        int maxWidth = width == 2147483647 ? LoadParams.h(constraints) : width;
        int maxHeight = height == 2147483647 ? LoadParams.g(constraints) : height;
        PageResult result = measurable.B(PageKeyFactory.a(minWidth, maxWidth, minHeight, maxHeight));
        MeasureResult measureResultX = MeasureScope.x(measureScope,
                result.a, result.b_2, new PageBinder(result, 5));
        return measureResultX;
    }
}
