/*
 * Holds the resumed value and the label for LevelRepository.removeLevel. When resumed, it calls
 * that method again.
 */
package to.telnetor.android.domain.interactors;

import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import results.Result;

public final class RemoveLevelContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final LevelRepository owner;

    public RemoveLevelContinuation(LevelRepository levelRepository, ContinuationImpl continuation) {
        super(continuation);
        owner = levelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // The call passes null and this frame. A suspension marker passes through, and any other
        // value is wrapped in a Result.
        Object removeLevel = owner.removeLevel(null, this);
        if (removeLevel == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return removeLevel;
        }
        return new Result(removeLevel);
    }
}
