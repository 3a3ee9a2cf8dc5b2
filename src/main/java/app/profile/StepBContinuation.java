/*
 * Continuation frame for repository.syncLocale that stores the resumed value in jsonObject, sets
 * the label's sign bit, and re-enters syncLocale with null and itself.
 */
package app.profile;

import app.coroutine.impl.ContinuationImpl;

public final class StepBContinuation extends ContinuationImpl {

    public Object jsonObject;
    public int label;
    public final ProfileRepository repository;

    public StepBContinuation(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        this.jsonObject = obj;
        this.label = i | Integer.MIN_VALUE;
        Object syncLocale = this.repository.syncLocale(null, this);
        // Whatever syncLocale returns goes back unwrapped, with no Result box.
        return syncLocale;
    }
}
