/*
 * Implements a one-argument function for SelectionActionMode whose action depends on variant.
 * Variant 0 runs a Function0 on the anchor view's thread; 1 and 2 invalidate the owner's
 * ActionMode or its content rect; any other value starts the owner's stateHolder and returns a
 * DisposeRunnable over the owner. SelectionActionMode builds variants 0, 1 and 2 in its
 * constructor and hands variant 0 to its stateHolder.
 */
package app.ui.support;

import app.flow.DisposeRunnable;
import app.rules.InvokeRunnable;

import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;

import compose.EffectScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionModeInvalidator implements Function1 {
    public final int variant;
    public final SelectionActionMode owner;

    public ActionModeInvalidator(SelectionActionMode owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                {
                    Function0 block = (Function0) obj;
                    View view = this.owner.anchorView;
                    // With no handler the left side is null. On a thread without a looper the
                    // comparison is then null against null and the block runs at once, while on a
                    // thread with a looper it is dropped, because the else branch finds no handler
                    // either.
                    Handler handler = view.getHandler();
                    // run at once on the view's own thread, otherwise post to it
                    if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                        block.invoke();
                    } else {
                        Handler viewHandler = view.getHandler();
                        if (viewHandler != null) {
                            viewHandler.post(new InvokeRunnable(2, block));
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // The owner's actionMode may be null; then nothing is invalidated and Unit is
                    // still returned.
                    ActionMode actionMode = this.owner.actionMode;
                    if (actionMode != null) {
                        actionMode.invalidate();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ActionMode actionMode = this.owner.actionMode;
                    if (actionMode != null) {
                        actionMode.invalidateContentRect();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    EffectScope scope = (EffectScope) obj;
                    SelectionActionMode owner = this.owner;
                    owner.stateHolder.start();
                    return new DisposeRunnable(10, owner);
                }
        }
    }
}
