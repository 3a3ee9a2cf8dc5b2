/*
 * Holds the resume state of ResumableAction.invoke3. On resume it records the delivered value in
 * result, sets the sign bit of label and calls invoke3 on the captured action again with null and
 * itself.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import app.jobs.ResumableAction;

public final class ProfileContinuation extends ContinuationImpl {
    public final ResumableAction source;
    public Object result;
    public int label;

    public ProfileContinuation(ResumableAction resumableAction, Continuation continuation) {
        super(continuation);
        this.source = resumableAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.invoke3(null, this);
    }
}
