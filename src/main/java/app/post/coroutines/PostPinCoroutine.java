/*
 * Loads a post by local id, copies its server id, blog server id and pin status into
 * PostPinViewModel, then publishes the status in the model's pin state flow. It reads through the
 * pin interactor's database and stops early if the post or either id is missing. The flow is
 * updated only after all three setters have run. create builds a fresh instance for the same model
 * and id, and invoke runs it at once with Unit.
 */
package app.post.coroutines;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.cache.entities.Post;
import app.reactions2.PostLocator;
import app.coroutine2.SuspendState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.post.viewmodels.PostPinViewModel;

public final class PostPinCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final PostPinViewModel this$0;
    /**
     * Local database key passed to queryById; both server ids come from the row it returns.
     */
    public final long $postId;

    public PostPinCoroutine(PostPinViewModel postPinViewModel, long j, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = postPinViewModel;
        $postId = j;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PostPinCoroutine(this.this$0, $postId, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        Object obj = ((PostPinCoroutine) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        SuspendState coroutine_suspended = SuspendState.COROUTINE_SUSPENDED;
        // Throws if the value handed in is a failed Result, before any database work.
        kotlin.ResultKt.throwOnFailure(obj);
        Post findById = (Post) this.this$0.getPinInteractor().getAppDatabase().postDao().queryById($postId);
        if (findById != null) {
            String serverId = findById.getServerId();
            // A post without a server id leaves the view model untouched.
            if (serverId == null) {
                return Unit.INSTANCE;
            }
            this.this$0.setPostServerId(serverId);
            String str = findById.getBlogServerId();
            // A missing blog id returns after postServerId has already been set.
            if (str == null) {
                return Unit.INSTANCE;
            }
            this.this$0.setBlogServerId(str);
            // A pinned post records UNPINNED, and an unpinned one records PINNED.
            this.this$0.setPinStatus(findById.isPinned() ? PostLocator.UNPINNED : PostLocator.PINNED);
            // The new state keeps the current isLoading flag and replaces only the pin status with
            // the one just set.
            MutableStateFlow mutableStateFlow = this.this$0.getPinState();
            // Loops, re-reading the value, until compareAndSet returns true for that value and its updated
            // copy.
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, ((PostPinViewState) value).copy(((PostPinViewState) value).isLoading(), this.this$0.getPinStatus())));
        }
        return Unit.INSTANCE;
    }
}
