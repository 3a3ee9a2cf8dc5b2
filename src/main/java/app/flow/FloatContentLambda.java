/*
 * A recomposition lambda for two composables that take a float. Kind 0 reruns
 * RootScreenKt.ThemedSurface with a layout scope and a StateHolder. Any other kind reruns
 * SubscriptionUiKt.ShowScaledPhoto with a bitmap source and a Modifier. Each constructor fixes
 * kind and fills first and second with its own types, so the casts in invoke match the constructor
 * that was used.
 */
package app.flow;

import androidx.compose.foundation.layout.c_2;

import app.image.BitmapCacheSource;
import app.report.ui.SubscriptionUiKt;
import app.videoview.StateHolder;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
public final class FloatContentLambda implements Function2 {
    public final int kind;
    /**
     * The changed mask captured from the original call. invoke sets its lowest bit before passing
     * it to updateChangedFlags, so a captured 6 becomes 7.
     */
    public final int changed;
    public final Object first;
    public final float value;
    public final Object second;

    public FloatContentLambda(c_2 scope, StateHolder stateHolder, float f, int i) {
        this.kind = 0;
        this.first = scope;
        this.second = stateHolder;
        this.value = f;
        this.changed = i;
    }

    /**
     * kind is set to 1 here, but invoke treats every nonzero kind the same way.
     */
    public FloatContentLambda(BitmapCacheSource bitmapCacheSource, float f, Modifier modifier, int i) {
        this.kind = 1;
        this.first = bitmapCacheSource;
        this.value = f;
        this.second = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                c_2 scope = (c_2) this.first;
                StateHolder stateHolder = (StateHolder) this.second;
                float f = this.value;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RootScreenKt.ThemedSurface(scope, stateHolder, f, composer, flags);
                break;
            default:
                BitmapCacheSource bitmapCacheSource = (BitmapCacheSource) this.first;
                float f2 = this.value;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SubscriptionUiKt.ShowScaledPhoto(bitmapCacheSource, f2, (Modifier) this.second, composer2, flags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
