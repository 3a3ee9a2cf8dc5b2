/*
 * Continuation frame for repository.updateAvatar. On resume it records the resumed value, flags
 * the label, and calls updateAvatar again with null and itself.
 */
package app.profile;

import app.coroutine.impl.ContinuationImpl;
import app.coroutine2.SuspendState;
import app.result.Result;

public final class CurrentUserContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public String str;
    public final ProfileRepository repository;

    public CurrentUserContinuation(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        this.result = obj;
        // Setting the sign bit keeps the low step bits, so label 1 becomes 1 | 0x80000000, a
        // negative number.
        this.label = i | Integer.MIN_VALUE;
        Object updateAvatar = this.repository.updateAvatar(null, this);
        // A suspension marker passes through unchanged, and any other value is wrapped in a
        // Result.
        return updateAvatar == SuspendState.COROUTINE_SUSPENDED ? updateAvatar : new Result(updateAvatar);
    }
}
