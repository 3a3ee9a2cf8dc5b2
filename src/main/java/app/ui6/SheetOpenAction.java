/*
 * Wraps a NotificationItemViewState in an event object and hands it to a stored Function1 when
 * invoked with no arguments. Kind 0 sends an ItemClick, and any other kind sends an ItemDelete. It
 * always returns Unit.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SheetOpenAction implements Function0 {
    public final int kind;
    public final Function1 block;
    public final NotificationItemViewState state;

    public SheetOpenAction(Function1 block, NotificationItemViewState state, int kind) {
        this.kind = kind;
        this.block = block;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // A new event object is built on every invocation, so the block never receives the same
        // event instance twice.
        switch (kind) {
            case 0: {
                block.invoke(new ItemClick(state));
                return Unit.INSTANCE;
            }
            default: {
                ItemDelete playable = new ItemDelete(state);
                block.invoke(playable);
                return Unit.INSTANCE;
            }
        }
    }
}
