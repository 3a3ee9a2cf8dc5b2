/*
 * Frame for resuming owner.openChannel: it stores the resumption value, sets the top bit of label,
 * and calls openChannel again passing itself as the continuation.
 */
package app.chat.actions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondStepContinuation extends ContinuationImpl {

    public Object result;
    public AppUpdateManager source;
    public final AppUpdateManager owner;
    public int label;

    public SecondStepContinuation(AppUpdateManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.openChannel(null, this);
    }
}
