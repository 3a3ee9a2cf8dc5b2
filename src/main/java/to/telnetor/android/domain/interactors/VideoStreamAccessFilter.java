/*
 * A two-argument predicate over a VideoStreamEntity that passes an entity only when it is null or
 * the owner reports no active chat for it.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuations.SuspendLambda;
import coroutines.Continuation;
import failures.ResultFailures;
import to.telnetor.android.data.db.entities.VideoStreamEntity;

public final class VideoStreamAccessFilter extends SuspendLambda implements Function2 {

    public Object entity;
    public final VideoStreamKeeper owner;

    public VideoStreamAccessFilter(VideoStreamKeeper videoStreamKeeper, Continuation continuation) {
        super(2, continuation);
        owner = videoStreamKeeper;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VideoStreamAccessFilter videoStreamAccessFilter = new VideoStreamAccessFilter(owner, continuation);
        videoStreamAccessFilter.entity = obj;
        // The incoming entity is kept on the new instance so that invokeSuspend can read it.
        return videoStreamAccessFilter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoStreamAccessFilter) create((VideoStreamEntity) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        VideoStreamEntity entity = (VideoStreamEntity) this.entity;
        // Unlike VideoAccessFilter, this check ignores the HAS_ACCESS flag. An entity with an
        // active chat gives false even when HAS_ACCESS is set, and a null entity gives true.
        return Boolean.valueOf(entity == null || !VideoStreamKeeper.hasActiveChat(owner, entity));
    }
}
