/*
 * A zero-argument callback that reports a toggle to the captured handler based on the captured
 * pinned flag. Kinds 0 to 3 send the negated flag as a Boolean, kind 4 sends the flag unchanged,
 * and any other kind sends a VisibleAction built from the negated flag. Every branch returns Unit.
 */
package app.common.functions;

import app.donation.VisibleAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleCallback implements Function0 {
    public final int kind;
    public final Function1 $onToggle;
    public final boolean $pinned;

    public ToggleCallback(Function1 onToggle, boolean pinned, int kind) {
        this.kind = kind;
        this.$onToggle = onToggle;
        this.$pinned = pinned;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // several toggle callbacks share this class; kind selects the variant
        switch (this.kind) {
            case 0:
                // With pinned false the handler receives Boolean.TRUE, and with pinned true it
                // receives Boolean.FALSE.
                this.$onToggle.invoke(!this.$pinned ? Boolean.TRUE : Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.$onToggle.invoke(!this.$pinned ? Boolean.TRUE : Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.$onToggle.invoke(!this.$pinned ? Boolean.TRUE : Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                this.$onToggle.invoke(!this.$pinned ? Boolean.TRUE : Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                // Only this branch forwards the flag as it is, so with pinned true the handler
                // receives true.
                this.$onToggle.invoke(Boolean.valueOf(this.$pinned));
                return Unit.INSTANCE;
            default:
                this.$onToggle.invoke(new VisibleAction(!this.$pinned));
                return Unit.INSTANCE;
        }
    }
}
