/*
 * Hosts a text toolbar on an anchor View through a platform ActionMode. collect hands the incoming
 * ToolbarState to a DispatchSuspendLambda that runs under the PriorityMutex. The three
 * ActionModeInvalidator objects built in the constructor act on the same anchorView and
 * actionMode: one runs blocks on the view's thread through stateHolder, and the others invalidate
 * the action mode or its content rect.
 */
package app.ui.support;

import app.callbacks2.InputPreventionMode;
import app.callbacks2.PriorityMutex;

import app.callbacks3.DispatchSuspendLambda;

import app.coroutine2.SuspendState;

import app.snapshot.PostStatement;

import app.tasks2.DispatchTask;

import android.view.ActionMode;
import android.view.View;

import coroutines.ContinuationFrame;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import selection.TextToolbarHost;
import selection.ToolbarState;

public final class SelectionActionMode implements TextToolbarHost {

    public final View anchorView;

    /**
     * May be null; both invalidators check for null before calling it.
     */
    public ActionMode actionMode;

    public final PriorityMutex dispatcher;

    public final Function0 onStart;

    public final Function1 onUpdate;

    public DispatchTask pendingCallback;

    public final PostStatement stateHolder;

    public final ActionModeInvalidator invalidateAction;

    public final ActionModeInvalidator invalidateRectAction;

    public SelectionActionMode(View anchorView, Function1 onUpdate, Function0 onStart) {
        this.anchorView = anchorView;
        this.onUpdate = onUpdate;
        this.onStart = onStart;
        this.dispatcher = new PriorityMutex();
        this.stateHolder = new PostStatement(new ActionModeInvalidator(this, 0));
        this.invalidateAction = new ActionModeInvalidator(this, 1);
        this.invalidateRectAction = new ActionModeInvalidator(this, 2);
    }

    @Override
    public final Object collect(ToolbarState state, ContinuationFrame continuation) {
        DispatchSuspendLambda block = new DispatchSuspendLambda(this, state, null, 1);
        InputPreventionMode mode = InputPreventionMode.Default;
        Object objB = this.dispatcher.mutate(mode, block, continuation);
        // A suspension is passed straight up so the caller suspends too; any other result of
        // mutate is replaced by Unit.
        if (objB == SuspendState.COROUTINE_SUSPENDED) {
            return objB;
        }
        return Unit.INSTANCE;
    }
}
