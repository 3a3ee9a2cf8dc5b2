/*
 * Composable body that draws nothing, shared as one singleton instance.
 */
package app.post.ui;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyContentLambda implements Function2 {
    public static final EmptyContentLambda INSTANCE = new EmptyContentLambda();

    @Override
    public final Object invoke(Object obj, Object changedValue) {
        Composer composer = (Composer) obj;
        // When the low two bits of the changed mask equal 2, for example changed 6 (binary 110),
        // and the composer reports skipping, the rest of the group is skipped; otherwise it just
        // returns.
        if ((((Number) changedValue).intValue() & 3) == 2) {
            ComposerImpl impl = (ComposerImpl) composer;
            if (impl.getSkipping()) {
                impl.skipToGroupEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
