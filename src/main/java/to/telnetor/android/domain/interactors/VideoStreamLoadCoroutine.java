/*
 * A coroutine body that loads a VideoStreamEntity for the captured post id inside a database
 * transaction. When the entity exists and has an active chat, it builds a
 * VideoStreamChatInteractor from the owner, the post id and the value produced by the callback.
 * Otherwise it returns null.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import chat.StreamQueryFunction;
import continuations.SuspendLambda;
import coroutines.Continuation;
import failures.ResultFailures;
import scopes.CoroutineScope;
import to.telnetor.android.data.db.entities.VideoStreamEntity;
import to.telnetor.android.ui.videostream.StreamStartAction;

public final class VideoStreamLoadCoroutine extends SuspendLambda implements Function2 {

    public final VideoStreamKeeper owner;
    public final long postId;
    public final StreamStartAction callback;

    public VideoStreamLoadCoroutine(VideoStreamKeeper videoStreamKeeper, long j, StreamStartAction streamStartAction, Continuation continuation) {
        super(2, continuation);
        owner = videoStreamKeeper;
        postId = j;
        callback = streamStartAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VideoStreamLoadCoroutine(owner, postId, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is ignored. A fresh instance carrying the same owner, post id and callback
        // runs immediately.
        return ((VideoStreamLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        long j = postId;
        // The query runs synchronously through runInTransaction, so it blocks the current thread.
        // StreamQueryFunction receives the owner, the post id and the value 2.
        VideoStreamEntity entity = (VideoStreamEntity) owner.getDb().runInTransaction(new StreamQueryFunction(owner, j, 2));
        // A missing entity and an entity without an active chat both give null, and in either case
        // the callback is never invoked.
        if (entity == null || !owner.hasActiveChat(entity)) {
            return null;
        }
        // The callback is invoked only on this path, and the value it returns is cast and passed
        // into the new interactor.
        return new VideoStreamChatInteractor(owner, j, (Marker) callback.invoke());
    }
}
