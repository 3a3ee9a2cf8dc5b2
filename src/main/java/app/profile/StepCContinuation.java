/*
 * Continuation frame for repository.refreshUserName. On resume it saves the value in jsonNamed,
 * ORs Integer.MIN_VALUE into label, and calls refreshUserName with null and itself.
 */
package app.profile;

import app.coroutine.impl.ContinuationImpl;
import app.coroutine2.SuspendState;
import app.result.Result;

public final class StepCContinuation extends ContinuationImpl {

    public Object jsonNamed;
    public int label;
    public final ProfileRepository repository;

    public StepCContinuation(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        this.jsonNamed = obj;
        this.label = i | Integer.MIN_VALUE;
        Object refreshUserName = this.repository.refreshUserName(null, this);
        // The suspension marker is returned directly, while any finished value is wrapped in a new
        // Result.
        return refreshUserName == SuspendState.COROUTINE_SUSPENDED ? refreshUserName : new Result(refreshUserName);
    }
}
