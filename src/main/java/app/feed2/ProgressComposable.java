/*
 * Stores the arguments for EmptyStub.EmptyStub and replays that call when invoked with a Composer
 * and an Integer, whose value is ignored.
 */
package app.feed2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressComposable implements Function2 {
    public final boolean active;
    public final long duration;
    public final B.n startAnim;
    public final B.n endAnim;
    public final u0.b colors;
    public final int flags;
    public final int changed;

    public ProgressComposable(boolean z, long j, B.n start, B.n end, u0.b content, int i, int i2) {
        this.active = z;
        this.duration = j;
        this.startAnim = start;
        this.endAnim = end;
        this.colors = content;
        this.flags = i;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the stored flags get bit 0 set and pass through m0.b.D; the changed mask goes
        // through unchanged as the last argument.
        int i = m0.b.D(this.flags | 1);
        EmptyStub.EmptyStub(this.active, this.duration, this.startAnim, this.endAnim, this.colors, composer, i, this.changed);
        return Unit.INSTANCE;
    }
}
