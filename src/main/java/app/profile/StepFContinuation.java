/*
 * Continuation frame for repository.refreshPaymentInfo, which takes only the continuation.
 * Resuming saves the value in list, flags label with the sign bit, and re-enters the call.
 */
package app.profile;

import app.coroutine.impl.ContinuationImpl;
import app.coroutine2.SuspendState;
import app.result.Result;

public final class StepFContinuation extends ContinuationImpl {

    public Object list;
    public int label;
    public final ProfileRepository repository;

    public StepFContinuation(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        this.list = obj;
        this.label = i | Integer.MIN_VALUE;
        Object refreshPaymentInfo = this.repository.refreshPaymentInfo(this);
        // A suspension marker is returned unchanged, and any other outcome is boxed in a Result.
        return refreshPaymentInfo == SuspendState.COROUTINE_SUSPENDED ? refreshPaymentInfo : new Result(refreshPaymentInfo);
    }
}
