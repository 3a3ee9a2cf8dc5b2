/*
 * Stores five values for AudioItemKt.PlaybackStateIndicator and calls it with them and a Composer
 * when invoked; the Integer argument is only cast.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
public final class SliderLambda implements Function2 {
    public final float alpha;
    public final boolean enabled;
    public final int flags;
    public final boolean isOpen;

    /**
     * visible and loading are declared after the constructor but set here like the rest. All five
     * values reach PlaybackStateIndicator in constructor order.
     */
    public SliderLambda(float f, boolean enabled, boolean isOpen, boolean visible, boolean loading, int i) {
        this.alpha = f;
        this.enabled = enabled;
        this.isOpen = isOpen;
        this.visible = visible;
        this.loading = loading;
        this.flags = i;
    }

    public final boolean visible;
    public final boolean loading;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 is set first, so flags 2 becomes 3.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        AudioItemKt.PlaybackStateIndicator(this.alpha, this.enabled, this.isOpen, this.visible, this.loading, composer, changed);
        return Unit.INSTANCE;
    }
}
