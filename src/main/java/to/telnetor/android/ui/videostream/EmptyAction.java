/*
 * Shared no-argument function that does nothing and returns Unit; INSTANCE is its single instance.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
