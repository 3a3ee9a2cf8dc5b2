/*
 * Continuation frame for repository.confirmLocaleSynced. Each resume keeps the value in list, ORs
 * the sign bit into label, and calls confirmLocaleSynced with this frame.
 */
package app.profile;

import app.coroutine.impl.ContinuationImpl;
import app.coroutine2.SuspendState;
import app.result.Result;

public final class StepIContinuation extends ContinuationImpl {

    public Object list;
    public int label;
    public final ProfileRepository repository;

    public StepIContinuation(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        this.list = obj;
        this.label = i | Integer.MIN_VALUE;
        Object confirmLocaleSynced = this.repository.confirmLocaleSynced(this);
        // Only a finished value is wrapped in a Result, and a suspension marker is returned as is.
        return confirmLocaleSynced == SuspendState.COROUTINE_SUSPENDED ? confirmLocaleSynced : new Result(confirmLocaleSynced);
    }
}
