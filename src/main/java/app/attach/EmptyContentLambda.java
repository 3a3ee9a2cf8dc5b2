/*
 * A composable body that draws nothing: it reads the changed bits and, when the low two bits equal
 * 2 and the composer reports skipping, jumps to the end of its group.
 */
package app.attach;

import composeruntime.Composer;
import composeruntime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyContentLambda implements Function2 {
    /**
     * The body keeps no state, so one shared instance serves every caller.
     */
    public static final EmptyContentLambda INSTANCE = new EmptyContentLambda();

    @Override
    public final Object invoke(Object value, Object changed) {
        // The composer argument is cast without checks, so any other type throws
        // ClassCastException.
        Composer composer = (Composer) value;
        // Nothing to draw; only skip the group when recomposition allows it.
        if ((((Number) changed).intValue() & 3) == 2) {
            ComposerImpl impl = (ComposerImpl) composer;
            if (impl.getSkipping()) {
                impl.skipToGroupEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
