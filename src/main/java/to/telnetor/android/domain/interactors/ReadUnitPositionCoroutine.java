/*
 * A coroutine body that looks up the stored PostUnitPositionEntity for the captured key through
 * the owner's position interactor. It returns the saved position as a boxed Long, or null when
 * there is no record.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuations.SuspendLambda;
import coroutines.Continuation;
import failures.ResultFailures;
import scopes.CoroutineScope;
import to.telnetor.android.data.db.entities.PostUnitPositionEntity;

public final class ReadUnitPositionCoroutine extends SuspendLambda implements Function2 {

    public final VideoRefreshInteractor owner;
    public final String key;

    public ReadUnitPositionCoroutine(VideoRefreshInteractor videoRefreshInteractor, String str, Continuation continuation) {
        super(2, continuation);
        owner = videoRefreshInteractor;
        key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadUnitPositionCoroutine(owner, key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is ignored. A fresh instance with the same owner and key runs immediately.
        return ((ReadUnitPositionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        // The lookup is synchronous and nothing in the body suspends. A key with no stored row
        // gives null, and the caller must handle that case.
        PostUnitPositionEntity findEntity = owner.positionInteractor.findEntity(key);
        if (findEntity != null) {
            // For example, an entity whose position is 1500 yields Long 1500, which is not the
            // same as the null returned when there is no entity.
            return Long.valueOf(findEntity.getPosition());
        }
        return null;
    }
}
