/*
 * Coroutine body that revokes one media item. It clears both the access flag and the cache flag
 * for mediaId in MediaCache, then reports the item as an AccessEvent through the color callback of
 * resultCallback. create copies the cache, callback and id into a fresh instance per run, and the
 * body finishes without suspending.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.coroutine2.SuspendState;
import app.flow.ColorHolder;
import app.common.AccessEvent;
import kotlinx.coroutines.CoroutineScope;
import continuation.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import cache.MediaCache;
import kotlin.ResultKt;

public final class MediaAccessUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaCache cache;
    public final ColorHolder resultCallback;
    public final long mediaId;

    public MediaAccessUpdate(MediaCache cache, ColorHolder resultCallback, long mediaId, Continuation continuation) {
        this.cache = cache;
        this.resultCallback = resultCallback;
        this.mediaId = mediaId;
        super(2, continuation);
    }

    public final Continuation create(Object scope, Continuation continuation) {
        ColorHolder resultCallback = this.resultCallback;
        long mediaId = this.mediaId;
        return new MediaAccessUpdate(cache, resultCallback, mediaId, continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((MediaAccessUpdate) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MediaCache cache = this.cache;
        long mediaId = this.mediaId;
        // Both flags are cleared before the event is sent, so the AccessEvent handler runs only
        // after the cache already shows the item as off.
        MediaCache.setAccessFlag(cache, mediaId, false);
        MediaCache.setCacheFlag(cache, mediaId, false);
        // color is invoked as a one-argument function, and the event carries only the id: mediaId
        // 42 sends AccessEvent(42).
        resultCallback.color.invoke(new AccessEvent(mediaId));
        return Unit.INSTANCE;
    }
}
