package app.profile;

import app.coroutine.impl.ContinuationImpl;
import app.coroutine2.SuspendState;
import app.result.Result;

import to.telnetor.android.data.network.models.CurrentUserResponse;

/**
 * Continuation frame for repository.refreshCurrentUser. Each resume stores the incoming value in
 * result, ORs the sign bit into label, and re-enters refreshCurrentUser with this frame.
 */
public final class CurrentUserContinuationE extends ContinuationImpl {

    public Object result;
    public int label;
    public CurrentUserResponse configurationProfile;
    public final ProfileRepository repository;

    public CurrentUserContinuationE(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        this.result = obj;
        this.label = i | Integer.MIN_VALUE;
        Object obj2 = this.repository.refreshCurrentUser(this);
        // If the call suspends, the marker is returned as is. Otherwise the returned value is
        // boxed into a Result, so callers always see either the marker or a Result.
        return obj2 == SuspendState.COROUTINE_SUSPENDED ? obj2 : new Result(obj2);
    }
}
