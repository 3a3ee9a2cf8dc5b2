/*
 * Composable callback that repeats a renderBoxContent call on BoxRenderer with the composer it
 * receives. It passes the captured arguments, including a content lambda and the caller's flags.
 */
package app.compose.box;

import F0.O_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
public final class BoxWrapperLambda implements Function2 {
    /**
     * Holds the constructor's content lambda, which is handed to renderBoxContent in the content
     * position.
     */
    public final androidx.compose.runtime.internal.ComposableLambda shape;
    /**
     * Holds the O_2 constructor argument named shape, not a Modifier; the Modifier is kept in
     * brush.
     */
    public final O_2 modifier;
    public final Modifier brush;
    public final long colorStart;
    public final boolean enabled;
    public final int flags;
    public final float elevation;
    public final float radius;
    public final BoxDefaults scrollState;
    public final BoxRenderer state;

    public BoxWrapperLambda(BoxRenderer boxRenderer, BoxDefaults boxDefaults, boolean z, Modifier modifier, float f, O_2 shape, long j, float f2, androidx.compose.runtime.internal.ComposableLambda content, int i) {
        this.state = boxRenderer;
        this.scrollState = boxDefaults;
        this.enabled = z;
        this.brush = modifier;
        this.radius = f;
        this.modifier = shape;
        this.colorStart = j;
        this.elevation = f2;
        this.shape = content;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on before updating, so stored flags 6 become 7 and 7 stays 7.
        int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        this.state.renderBoxContent(this.scrollState, this.enabled, this.brush, this.radius, this.modifier, this.colorStart, this.elevation, this.shape, composer, iUpdateChangedFlags);
        return unit;
    }
}
