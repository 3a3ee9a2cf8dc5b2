package app.compose.box;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import y0.s_2;

public final class BoxContentLambda implements Function2 {
    public final s_2 brush;
    public final long colorEnd;
    public final long colorStart;
    public final boolean enabled;
    public final float radius;
    public final BoxDefaults scrollState;
    public final BoxRenderer state;

    public BoxContentLambda(BoxRenderer boxRenderer, BoxDefaults boxDefaults, boolean z, s_2 modifier, long j, long j2, float f, int i) {
        this.state = boxRenderer;
        this.scrollState = boxDefaults;
        this.enabled = z;
        this.brush = modifier;
        this.colorStart = j;
        this.colorEnd = j2;
        this.radius = f;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.a;
        m0.n composer = (m0.n) obj;
        ((Integer) obj2).getClass();
        // Passes a fixed constant, not a value taken from the constructor's last argument.
        this.state.renderBox(this.scrollState, this.enabled, this.brush, this.colorStart, this.colorEnd, this.radius, composer, m0.b.D(1572865));
        return unit;
    }
}
