/*
 * Completion handler that receives a Throwable or null; kind chooses what it does to the shared
 * holder. Kind 0 calls a(null) on the current job if one is set. Any other kind clears the job,
 * completes or cancels holder.flow, and resets holder.mutableState.
 */
package app.ui.common2;

import kotlinx.coroutines.Job;
import ac.k0_2;
import ac.s_2;
import ac.t0_2;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TransformCallback implements Function1 {
    public final int kind;
    public final SharedStateHolder holder;

    public TransformCallback(SharedStateHolder sharedStateHolder, int kind) {
        this.kind = kind;
        this.holder = sharedStateHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable error = (Throwable) obj;
        switch (this.kind) {
            case 0:
                i0_2 job = this.holder.currentJob;
                if (job != null) {
                    job.a(null);
                }
                return Unit.INSTANCE;
            default:
                SharedStateHolder sharedStateHolder = this.holder;
                // The job is cleared before flow is signalled; a null cause completes flow
                // normally, and any other cause cancels it with a CancellationException.
                sharedStateHolder.currentJob = null;
                s_2 deferred = sharedStateHolder.flow;
                if (error == null) {
                    ((k0_2) deferred).p0();
                } else {
                    ((t0_2) deferred).A(new CancellationException("draw transform cancelled"));
                }
                // The state is reset to null in both outcomes.
                sharedStateHolder.mutableState.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
