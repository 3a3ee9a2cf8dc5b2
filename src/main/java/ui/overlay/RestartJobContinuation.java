/*
 * Holds an o state and a delay and, when run, replaces the job stored in state.C. create copies
 * both values into a new instance bound to the receiver scope, and invoke runs that copy's
 * invokeSuspend straight away. invokeSuspend calls a(null) on any existing job, then stores a new
 * one built from m_2 with the same state and delay.
 */
package ui.overlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.overlay.m_2;
import ui.overlay.o;

public final class RestartJobContinuation extends qa.i_2 implements Function2 {
    public Object scope;
    public final o state;
    public final long delay;

    public RestartJobContinuation(o state, long delay, oa.c_2 continuation) {
        super(2, continuation);
        this.state = state;
        this.delay = delay;
    }

    @Override
    public final oa.c_2 create(Object receiver, oa.c_2 continuation) {
        RestartJobContinuation continuation2 = new RestartJobContinuation(this.state, this.delay, continuation);
        // The receiver is saved here because invokeSuspend reads it back as the scope to pass to
        // ac.E_2.y.
        continuation2.scope = receiver;
        return continuation2;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((RestartJobContinuation) create((kotlinx.coroutines.CoroutineScope) receiver, (oa.c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Cancels the running job and starts a new one in this scope.
    @Override
    public final Object invokeSuspend(Object result) {
        pa.a_2 suspended = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        o editState = this.state;
        ac.t0_2 job = editState.C;
        // A null C, as on the first run, goes straight to creating the new job.
        if (job != null) {
            // The old job is handled before C is overwritten, so its reference is not lost while
            // it may still be running.
            job.a(null);
        }
        long delay = this.delay;
        editState.C = ac.E_2.y(coroutineScope, null, null, new m_2(editState, delay, null), 3);
        return Unit.INSTANCE;
    }
}
