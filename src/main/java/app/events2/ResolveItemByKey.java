/*
 * Coroutine body that looks up a post by key through the repository's database DAO and returns the
 * entity's post, or null when the lookup gives no entity. It completes within one call of
 * invokeSuspend and has no suspension point.
 */
package app.events2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.video.FeedPostCompositeEntity;

public final class ResolveItemByKey extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ComplaintManager repository;
    public final String key;

    public ResolveItemByKey(ComplaintManager complaintManager, String str, Continuation continuation) {
        super(2, continuation);
        repository = complaintManager;
        key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ResolveItemByKey(repository, key, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new instance through create, so repository and key carry over while
        // the scope argument is only cast and then dropped.
        return ((ResolveItemByKey) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        FeedPostCompositeEntity postBlocking = repository.database.blogPostDataDao().getPostBlocking(key);
        // A null lookup result gives a null return instead of being dereferenced.
        if (postBlocking != null) {
            return postBlocking.post;
        }
        return null;
    }
}
