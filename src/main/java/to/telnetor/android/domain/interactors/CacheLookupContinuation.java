/*
 * Holds the state that LevelRepository.loadLevelsFromApi keeps across a suspension: a
 * SyncableEntity, the value it resumed with, and a label. When resumed, it calls that method again
 * and returns whatever it gives back.
 */
package to.telnetor.android.domain.interactors;

import app.cache.entities.SyncableEntity;
import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import results.Result;

public final class CacheLookupContinuation extends ContinuationImpl {

    public SyncableEntity cache;
    public Object result;
    public int label;
    public final LevelRepository owner;

    public CacheLookupContinuation(LevelRepository levelRepository, ContinuationImpl continuation) {
        super(continuation);
        owner = levelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit marks this frame as resumed. A COROUTINE_SUSPENDED marker is
        // returned unchanged, and any other value is wrapped in a Result.
        label |= Integer.MIN_VALUE;
        Object loadLevelsFromApi = owner.loadLevelsFromApi(null, this, false);
        if (loadLevelsFromApi == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return loadLevelsFromApi;
        }
        return new Result(loadLevelsFromApi);
    }
}
