/*
 * Placement callback that LayoutScopeLambda builds around a d0_2 result. Each time it runs, it
 * passes that result at (0, 0) to c0_2.w together with a new OverlayDrawLambda carrying the same
 * defaults, flag, offsets and shape.
 */
package app.compose.box;

import F0.O_2;
import V0.c0_2;
import V0.d0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawContentLambda implements Function1 {
    public final boolean enabled;
    /**
     * Holds the d0_2 result produced by LayoutScopeLambda, whatever the field name suggests.
     */
    public final d0_2 layer;
    public final O_2 modifier;
    public final float startOffset;
    public final float endOffset;
    public final BoxDefaults scrollState;

    public DrawContentLambda(d0_2 placeable, BoxDefaults boxDefaults, boolean z, float f, float f2, O_2 shape) {
        this.layer = placeable;
        this.scrollState = boxDefaults;
        this.enabled = z;
        this.startOffset = f;
        this.endOffset = f2;
        this.modifier = shape;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        c0_2 placementScope = (c0_2) obj;
        d0_2 pageResult = this.layer;
        BoxDefaults boxDefaults = this.scrollState;
        boolean z = this.enabled;
        float f = this.startOffset;
        float f2 = this.endOffset;
        O_2 shape = this.modifier;
        // A new OverlayDrawLambda is built on each call and receives the final field values
        // unchanged.
        c0_2.w(placementScope, pageResult, 0, 0, new OverlayDrawLambda(boxDefaults, z, f, f2, shape), 4);
        return Unit.INSTANCE;
    }
}
