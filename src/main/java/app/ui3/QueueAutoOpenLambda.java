/*
 * A single-pass suspend block that sets visibleState to true when textState, items and flagState
 * all allow it. create builds a fresh copy bound to the same list and states and ignores the scope
 * value; invoke runs that copy at once. Nothing suspends, so the check happens in one step. When
 * the condition fails nothing is written, so a value already set stays as it is.
 */
package app.ui3;

import kotlinx.coroutines.CoroutineScope;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import composeruntime.MutableState;

import kotlin.coroutines.Continuation;
import suspendlambdas.SuspendLambda;

import app.coroutine2.SuspendState;

import kotlin.ResultKt;

public final class QueueAutoOpenLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only checked for emptiness; an empty list keeps the content hidden.
     */
    public final List items;
    public final MutableState textState;
    /**
     * Must hold a non-null Boolean, because the check unboxes it and null would throw
     * NullPointerException.
     */
    public final MutableState flagState;
    public final MutableState visibleState;

    public QueueAutoOpenLambda(List items, MutableState textState, MutableState flagState, MutableState visibleState, Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.textState = textState;
        this.flagState = flagState;
        this.visibleState = visibleState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState flagState = this.flagState;
        MutableState visibleState = this.visibleState;
        return new QueueAutoOpenLambda(items, textState, flagState, visibleState, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value only needs to be a CoroutineScope; create discards it and keeps the captured
        // states.
        return ((QueueAutoOpenLambda) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // A failure carried in the resumed result is rethrown before any state is read or written.
        ResultKt.throwOnFailure(result);
        // Shows the content once text is present, items exist and the flag is not yet set.
        if (!StringsKt.G((String) textState.getValue()) && !items.isEmpty() && !(Boolean) flagState.getValue()) {
            // This block only ever writes true and never sets the state back to false.
            visibleState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
