/*
 * Holds the resumed value and the label for LevelRepository.fetchLevels. When resumed, it calls
 * fetchLevels again.
 */
package to.telnetor.android.domain.interactors;

import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import results.Result;

public final class LoadDataContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final LevelRepository owner;

    public LoadDataContinuation(LevelRepository levelRepository, ContinuationImpl continuation) {
        super(continuation);
        owner = levelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // The call passes null and two false flags along with this frame. A suspension marker
        // passes through, and any other result is wrapped in a Result.
        Object fetchLevels = owner.fetchLevels(null, false, false, this);
        if (fetchLevels == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchLevels;
        }
        return new Result(fetchLevels);
    }
}
