/*
 * Deferred call to one of two photo composables, chosen by switchId: 0 loads from a URL string,
 * and any other value draws from a BitmapCacheSource. The constructor captures every argument, and
 * invoke forwards them unchanged with the composer it is given, recomputing only the changed
 * flags.
 */
package app.photo;

import app.image.BitmapCacheSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostUnitTextLambda implements Function2 {
    public final int switchId;

    public final androidx.compose.ui.Modifier modifier;
    /**
     * Its runtime type must match switchId, a String for 0 and a BitmapCacheSource otherwise; a
     * mismatch makes the cast in invoke throw ClassCastException.
     */
    public final Object content;
    public final long color;
    public final float size;
    public final V0.j_2 shape;
    public final int flags;
    public final int changed;
    public final int defaultFlags;

    public PostUnitTextLambda(androidx.compose.ui.Modifier modifier, Object content, long color, float size, V0.j_2 shape, int flags, int changed, int defaultFlags, int switchId) {
        this.switchId = switchId;
        this.modifier = modifier;
        this.content = content;
        this.color = color;
        this.size = size;
        this.shape = shape;
        this.flags = flags;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        switch (this.switchId) {
            case 0:
                String url = (String) this.content;
                // updateChangedFlags receives changed with its lowest bit forced on; for example,
                // a changed value of 6 is passed as 7.
                int urlFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PhotoKt.PhotoViewFromUrl(this.modifier, url, this.color, this.size, this.shape, this.flags, (m0.Composer) composer, urlFlags, this.defaultFlags);
                return Unit.a;
            default:
                BitmapCacheSource imageData = (BitmapCacheSource) this.content;
                int imageFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PhotoKt.PhotoView(this.modifier, imageData, this.color, this.size, this.shape, this.flags, (m0.Composer) composer, imageFlags, this.defaultFlags);
                return Unit.a;
        }
    }
}
