package app.post.coroutines;

import app.channel.N0_2;

import app.cache.entities.Post;
import app.reactions2.PostLocator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.post.viewmodels.PostPinViewModel;

/**
 * Loads a post by id and publishes its pin status to pinState.
 */
public final class PostPinCoroutine extends qa.i_2 implements Function2 {
    public final PostPinViewModel this$0;
    public final long $postId;

    public PostPinCoroutine(PostPinViewModel postPinViewModel, long j, oa.c_2 continuation) {
        super(2, continuation);
        this.this$0 = postPinViewModel;
        $postId = j;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new PostPinCoroutine(this.this$0, $postId, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        Object obj = ((PostPinCoroutine) create((ac.B_2) coroutineScope, (oa.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
        return obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        pa.a_2 coroutine_suspended = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        Post findById = (Post) this.this$0.pinInteractor.database.postDao().findById($postId);
        // An unknown post id leaves all state untouched.
        if (findById != null) {
            String serverId = findById.getServerId();
            // A missing server id returns before any field is set.
            if (serverId == null) {
                return Unit.INSTANCE;
            }
            this.this$0.pinCode = serverId;
            String str = findById.blogServerId;
            // A missing blog id returns after pinCode has already been set.
            if (str == null) {
                return Unit.INSTANCE;
            }
            this.this$0.confirmCode = str;
            this.this$0.pinStatus = findById.isArchived ? PostLocator.UNPINNED : PostLocator.PINNED;
            N0_2 mutableStateFlow = this.this$0.pinState;
            // Loops, re-reading the value, until l returns true for that value and its updated
            // copy.
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.l(value, PostPinViewState.copy((PostPinViewState) value, false, this.this$0.pinStatus, 1)));
        }
        return Unit.INSTANCE;
    }
}
