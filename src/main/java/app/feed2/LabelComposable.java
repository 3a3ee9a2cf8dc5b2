/*
 * Replays ForeignKeyUtils.ValueLabel with a stored size when invoked with a Composer and an
 * Integer, and ignores the Integer's value.
 */
package app.feed2;

import androidx.compose.runtime.Composer;
import app.data.ForeignKeyUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelComposable implements Function2 {
    public final float size;
    public final int flags;

    /**
     * The constructor takes the flags first and the size second.
     */
    public LabelComposable(int i, float f) {
        this.size = f;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of the stored flags is set before they go to m0.b.D.
        int i = m0.b.D(this.flags | 1);
        ForeignKeyUtils.ValueLabel(this.size, composer, i);
        return Unit.INSTANCE;
    }
}
