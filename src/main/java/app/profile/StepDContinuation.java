/*
 * Continuation frame for repository.removePaymentInfo. Resuming stores the value in list, sets the
 * label's sign bit, and calls removePaymentInfo again with null and this frame.
 */
package app.profile;

import app.coroutine.impl.ContinuationImpl;

public final class StepDContinuation extends ContinuationImpl {

    public Object list;
    public int label;
    public String mutableList;
    public final ProfileRepository repository;

    public StepDContinuation(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        this.list = obj;
        this.label = i | Integer.MIN_VALUE;
        Object lambda = this.repository.removePaymentInfo(null, this);
        // The value from removePaymentInfo is passed back as is, without a Result wrapper.
        return lambda;
    }
}
