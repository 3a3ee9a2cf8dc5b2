/*
 * A coroutine body that hands the captured key, item list and SaveMode to the owner's position
 * interactor to be queued for sending. The media type is always
 * VideoRefreshInteractor.defaultMediaType.
 */
package to.telnetor.android.domain.interactors;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuations.SuspendLambda;
import coroutines.Continuation;
import failures.ResultFailures;
import model.SaveMode;
import scopes.CoroutineScope;

public final class SaveOrderCoroutine extends SuspendLambda implements Function2 {

    public final VideoRefreshInteractor owner;
    public final String key;
    public final List items;
    public final SaveMode behavior;

    public SaveOrderCoroutine(VideoRefreshInteractor videoRefreshInteractor, String str, List list, SaveMode saveMode, Continuation continuation) {
        super(2, continuation);
        owner = videoRefreshInteractor;
        key = str;
        items = list;
        behavior = saveMode;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveOrderCoroutine(owner, key, items, behavior, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is ignored. A new instance carrying the same four captured values runs
        // straight away.
        return ((SaveOrderCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        // The media type comes from a static field rather than from this coroutine's inputs. The
        // items list and behaviour are passed as the same references the constructor received.
        owner.positionInteractor.enqueueSend(key, VideoRefreshInteractor.defaultMediaType, items, behavior);
        return Unit.INSTANCE;
    }
}
