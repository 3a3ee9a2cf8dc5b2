/*
 * Frame for resuming owner.restartUpdateWatch: it stores the resumption value, sets label's top
 * bit, and calls restartUpdateWatch again with itself.
 */
package app.chat.actions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FirstStepContinuation extends ContinuationImpl {

    public final AppUpdateManager owner;
    public Object result;
    public int label;

    public FirstStepContinuation(AppUpdateManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.restartUpdateWatch(null, this);
    }
}
