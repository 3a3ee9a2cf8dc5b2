/*
 * Suspendable save step for a poll container. It inserts the post through the database's post DAO,
 * then stores the response's poll with the given timestamp via EntityMapper.savePoll and returns
 * that call's result. invoke builds a new instance bound to the passed continuation and runs it
 * straight away.
 */
package to.telnetor.android.domain.interactors;

import app.cache.entities.Post;

import failures.ResultChecks;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import continuations.Continuation;

import coroutines.SuspendLambda;

import to.telnetor.android.data.db.AppDatabase;
import to.telnetor.android.data.network.models.ContainerResponse;
import to.telnetor.android.data.network.models.PollContainerResponse;

public final class PollCompositeSaveLambda extends SuspendLambda implements Function1 {
    public final PollInteractor interactor;
    public final Post post;
    public final ContainerResponse response;
    public final long timestamp;

    public PollCompositeSaveLambda(PollInteractor interactor,
        Post post,
        ContainerResponse response,
        long timestamp,
        Continuation completion
    ) {
        super(1, completion);
        this.interactor = interactor;
        this.post = post;
        this.response = response;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        ContainerResponse response = this.response;
        long timestamp = this.timestamp;
        return new PollCompositeSaveLambda(interactor, post, response, timestamp, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before anything is written.
        ResultChecks.throwOnFailure(obj);
        AppDatabase appDatabase = interactor.db;
        // The post row is inserted before the poll is saved, and both writes go through the same
        // AppDatabase taken from the interactor.
        appDatabase.postDao().insertPost(post);
        EntityMapper entityMapper = EntityMapper.instance;
        // The response data is cast to PollContainerResponse. Any other type throws
        // ClassCastException after the post has already been inserted, so the poll is not saved.
        return EntityMapper.savePoll(((PollContainerResponse) response.getData()).getPoll(), appDatabase, timestamp);
    }
}
