/*
 * Holds the resumed value and the label for LevelRepository.refreshLevels. When resumed, it calls
 * that method again.
 */
package to.telnetor.android.domain.interactors;

import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import results.Result;

public final class RefreshLevelsContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final LevelRepository owner;

    public RefreshLevelsContinuation(LevelRepository levelRepository, ContinuationImpl continuation) {
        super(continuation);
        owner = levelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // The call passes null and two false flags. A suspension marker passes through, and any
        // other value is wrapped in a Result.
        Object refreshLevels = owner.refreshLevels(null, false, false, this);
        if (refreshLevels == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return refreshLevels;
        }
        return new Result(refreshLevels);
    }
}
