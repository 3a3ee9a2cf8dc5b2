/*
 * One-argument callback that writes a changed ListExtraState into the repository's stateFlow, with
 * the change chosen by kind. Kinds 0, 2 and 4 or above read the value and write a copy once
 * through n. Kinds 1 and 3 call l with the value just read and a copy built from it, and go round
 * the while loop until l returns true. Kinds 2 and above take the argument as a Throwable, report
 * it unless it is a cancellation, and pass it to copy as the second argument.
 */
package app.comments;

import app.pririnex.log.CrashReporter;
import app.pririnex.log.ReportTarget;

import app.channel.N0_2;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateUpdateHandler implements Function1 {
    public final int kind;
    public final CommentsRepository this$0;

    public StateUpdateHandler(CommentsRepository commentsRepository, int kind) {
        this.kind = kind;
        this.this$0 = commentsRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        N0_2 mutableStateFlow;
        boolean updated;
        while (true) {
            switch (this.kind) {
                case 0:
                    mutableStateFlow = this.this$0.stateFlow;
                    // Kind 0 writes false as the first and third flags, undoing the true values
                    // LoadAction sets before it starts a refresh.
                    mutableStateFlow.n(null, ListExtraState.copy((ListExtraState) mutableStateFlow.getValue(), false, null, false, false, null, null, 58));
                    return Unit.a;
                case 1:
                    mutableStateFlow = this.this$0.stateFlow;
                    Object value = mutableStateFlow.getValue();
                    // Each pass reads the value again and builds the copy from that read, so a
                    // retry never reuses a copy made from an older value.
                    updated = mutableStateFlow.l(value, ListExtraState.copy((ListExtraState) value, false, null, false, false, null, null, 59));
                    break;
                case 2:
                    Throwable th = (Throwable) obj;
                    // A null argument or a CancellationException is not reported. Below, copy
                    // receives the throwable only when it is not a cancellation, so a null
                    // argument passes null.
                    if (th != null && !(th instanceof CancellationException)) {
                        ReportTarget target = CrashReporter.defaultTarget;
                        CrashReporter.report(th, CrashReporter.defaultTarget);
                    }
                    mutableStateFlow = this.this$0.stateFlow;
                    mutableStateFlow.n(null, ListExtraState.copy((ListExtraState) mutableStateFlow.getValue(), false, !(th instanceof CancellationException) ? th : null, false, false, null, null, 56));
                    return Unit.a;
                case 3:
                    mutableStateFlow = this.this$0.stateFlow;
                    Object value2 = mutableStateFlow.getValue();
                    // Kind 3 differs from kind 1 only in the int passed to copy.
                    updated = mutableStateFlow.l(value2, ListExtraState.copy((ListExtraState) value2, false, null, false, false, null, null, 55));
                    break;
                default:
                    Throwable th2 = (Throwable) obj;
                    // Unlike kind 2 there is no null check here. A null argument counts as not
                    // cancelled, so it is passed to reportThrowable and then to copy.
                    boolean cancelled = th2 instanceof CancellationException;
                    if (!cancelled) {
                        CrashReporter.reportThrowable(th2);
                    }
                    mutableStateFlow = this.this$0.stateFlow;
                    mutableStateFlow.n(null, ListExtraState.copy((ListExtraState) mutableStateFlow.getValue(), false, cancelled ? null : th2, false, false, null, null, 56));
                    return Unit.a;
            }
            // Only kinds 1 and 3 reach this check. When l returns false, the loop runs the same
            // kind's case again.
            if (updated) {
                return Unit.a;
            }
        }
    }
}
