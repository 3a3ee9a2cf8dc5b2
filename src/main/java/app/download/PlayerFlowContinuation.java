/*
 * Resume state for EventHandler.refreshList. invokeSuspend records the delivered value, marks the
 * label with its top bit and calls refreshList again with this continuation, so the handler
 * continues from its saved label.
 */
package app.download;

import app.reactions.EventHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of EventHandler.refreshList.
public final class PlayerFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EventHandler handler;

    public PlayerFlowContinuation(EventHandler handler, Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.handler.refreshList(null, this);
    }
}
