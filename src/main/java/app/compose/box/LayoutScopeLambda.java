/*
 * Three-argument callback that calls B on its V0.O_2 argument, using the a field of the v1.c_2
 * argument. It then passes the resulting d0_2's a and b_2 values to S_2.x, along with a
 * DrawContentLambda that wraps that d0_2 and this object's fields.
 */
package app.compose.box;

import F0.O_2;
import V0.S_2;
import V0.d0_2;

public final class LayoutScopeLambda implements xa.l_2 {
    public final O_2 modifier;
    public final float startOffset;
    public final float endOffset;
    public final BoxDefaults scrollState;
    public final boolean enabled;

    public LayoutScopeLambda(BoxDefaults boxDefaults, boolean z, float f, float f2, O_2 shape) {
        this.scrollState = boxDefaults;
        this.enabled = z;
        this.startOffset = f;
        this.endOffset = f2;
        this.modifier = shape;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        d0_2 pageResultMeasure = ((V0.O_2) obj2).B(((v1.c_2) obj3).a);
        S_2 measureScope = (S_2) obj;
        return S_2.x(measureScope, pageResultMeasure.a, pageResultMeasure.b_2, new DrawContentLambda(pageResultMeasure, this.scrollState, this.enabled, this.startOffset, this.endOffset, this.modifier));
    }
}
