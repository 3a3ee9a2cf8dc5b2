/*
 * Shared no-op callback: the single INSTANCE does nothing when invoked and returns Unit.
 */
package app.post.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyUnitAction implements Function0 {
    public static final EmptyUnitAction INSTANCE = new EmptyUnitAction();

    @Override
    public final Object invoke() {
        return Unit.a;
    }
}
