/*
 * A single-step suspend body with no suspension point of its own. It returns whatever the feed
 * post lookup yields, directly and unwrapped. create rebuilds it with the same model and
 * parameters, and invoke runs that copy once with Unit.
 */
package app.post.coroutines;

import app.video.FeedPostCompositeEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

/**
 * Looks up a cached feed post by passing the post's createdTime to findByCreatedTime.
 */
public final class PostScreenFetchCoroutine extends qa.i_2 implements Function2 {
    public final PostScreenViewModel this$0;
    public final FeedPostCompositeEntity $params;

    public PostScreenFetchCoroutine(PostScreenViewModel postScreenViewModel, FeedPostCompositeEntity feedPostCompositeEntity, oa.c_2 continuation) {
        super(2, continuation);
        this.this$0 = postScreenViewModel;
        $params = feedPostCompositeEntity;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new PostScreenFetchCoroutine(this.this$0, this.$params, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        Object obj = ((PostScreenFetchCoroutine) create((ac.B_2) coroutineScope, (oa.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
        return obj;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        pa.a_2 coroutine_suspended = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y($result);
        // The only key is the createdTime of the post inside $params, so two posts with the same
        // createdTime lead to the same query.
        return this.this$0.database.feedPostDao().findByCreatedTime($params.post.createdTime);
    }
}
