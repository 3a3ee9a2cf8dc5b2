/*
 * A two-argument predicate that takes a VideoStreamEntity and decides whether it passes. It checks
 * whether the owner considers the entity to have an active chat and, if so, whether the entity's
 * flags include HAS_ACCESS.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuations.SuspendLambda;
import coroutines.Continuation;
import failures.ResultFailures;
import to.telnetor.android.data.db.entities.VideoStreamEntity;

public final class VideoAccessFilter extends SuspendLambda implements Function2 {

    public Object entity;
    public final VideoStreamKeeper owner;

    public VideoAccessFilter(VideoStreamKeeper videoStreamKeeper, Continuation continuation) {
        super(2, continuation);
        owner = videoStreamKeeper;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VideoAccessFilter videoAccessFilter = new VideoAccessFilter(owner, continuation);
        // The first argument is stored as the entity that invokeSuspend will test. The same
        // VideoStreamKeeper is reused for every new instance.
        videoAccessFilter.entity = obj;
        return videoAccessFilter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoAccessFilter) create((VideoStreamEntity) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        VideoStreamEntity videoStreamEntity = (VideoStreamEntity) entity;
        // The result is true for a null entity, true for an entity without an active chat, and
        // true for one with HAS_ACCESS. It is false only when there is an active chat and
        // HAS_ACCESS is absent. For example, an active-chat entity whose flags are empty gives
        // false.
        return Boolean.valueOf(videoStreamEntity == null || !VideoStreamKeeper.hasActiveChat(owner, videoStreamEntity) || videoStreamEntity.getFlags().contains(VideoStreamEntity.StreamFlag.HAS_ACCESS));
    }
}
