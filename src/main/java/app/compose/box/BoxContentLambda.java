/*
 * Composable callback that repeats a stored renderBox call on BoxRenderer. It passes the captured
 * defaults, flag, modifier, two colors and radius, together with the composer it is invoked with.
 */
package app.compose.box;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
public final class BoxContentLambda implements Function2 {
    public final Modifier brush;
    public final long colorEnd;
    public final long colorStart;
    public final boolean enabled;
    public final float radius;
    public final BoxDefaults scrollState;
    public final BoxRenderer state;

    public BoxContentLambda(BoxRenderer boxRenderer, BoxDefaults boxDefaults, boolean z, Modifier modifier, long j, long j2, float f, int i) {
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
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from a fixed constant rather than from a stored caller value,
        // unlike BoxWrapperLambda.
        this.state.renderBox(this.scrollState, this.enabled, this.brush, this.colorStart, this.colorEnd, this.radius, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1572865));
        return unit;
    }
}
