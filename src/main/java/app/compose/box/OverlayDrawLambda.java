/*
 * Graphics-layer callback that computes two floats from the animated value in BoxDefaults, the
 * enabled flag and the two offsets. It passes these floats, the shape and true to the L_2 scope.
 */
package app.compose.box;

import F0.L_2;
import F0.O_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OverlayDrawLambda implements Function1 {
    public final boolean enabled;
    public final O_2 modifier;
    public final float startOffset;
    public final float endOffset;
    public final BoxDefaults scrollState;

    public OverlayDrawLambda(BoxDefaults boxDefaults, boolean z, float f, float f2, O_2 shape) {
        this.scrollState = boxDefaults;
        this.enabled = z;
        this.startOffset = f;
        this.endOffset = f2;
        this.modifier = shape;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        L_2 graphicsLayerScope = (L_2) obj;
        BoxDefaults boxDefaults = this.scrollState;
        // True when the animated value is positive or enabled is set; an animated value of 0 with
        // enabled false gives false.
        boolean z = ((Number) boxDefaults.animationSpec.d()).floatValue() > 0.0f || this.enabled;
        float value = ((Number) boxDefaults.animationSpec.d()).floatValue() * graphicsLayerScope.r0(this.startOffset);
        // Subtracts the float stored in the low 32 bits of K. For example, d() 0.5 and
        // r0(startOffset) 20 give 10, and a stored 30 then gives -20.
        graphicsLayerScope.A(value - Float.intBitsToFloat((int) (graphicsLayerScope.K & 4294967295L)));
        float value2 = z ? graphicsLayerScope.L.a() * this.endOffset : 0.0f;
        graphicsLayerScope.q(value2);
        graphicsLayerScope.r(this.modifier);
        graphicsLayerScope.e(true);
        return Unit.INSTANCE;
    }
}
