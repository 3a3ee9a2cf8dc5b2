package to.telnetor.android.domain.interactors;

import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import results.Result;

/**
 * Holds saveLevel state across suspensions; the sign bit in label marks a resume.
 */
public final class SaveLevelContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final LevelRepository owner;

    public SaveLevelContinuation(LevelRepository levelRepository, ContinuationImpl continuation) {
        super(continuation);
        owner = levelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        Object saveLevel = owner.saveLevel(null, this);
        // The suspend marker passes up unwrapped; other results are boxed in Result.
        if (saveLevel == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return saveLevel;
        }
        return new Result(saveLevel);
    }
}
