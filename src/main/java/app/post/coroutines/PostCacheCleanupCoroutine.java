/*
 * Decides whether a post's cached comments must be cleared and returns the outcome as a boolean
 * wrapped in la.v_2. It reads the target comment id from the post screen model. It then asks the
 * comments model whether anything is cached, whether that id is present and whether blocked
 * comments exist, and clears the post's comments through commentDao when a branch calls for it.
 * create copies the captured values into a fresh instance, and invoke runs that instance once with
 * Unit.
 */
package app.post.coroutines;

import app.comments.PostCommentsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.db.AppDatabase;
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

public final class PostCacheCleanupCoroutine extends qa.i_2 implements Function2 {
    public Object p$;
    public final PostScreenViewModel this$0;
    /**
     * When true, clearing happens only if hasBlockedComments reports blocked comments; when false,
     * each branch that needs to clear does so unconditionally.
     */
    public final boolean $allComments;
    public final PostCommentsViewModel $commentsRepository;

    public PostCacheCleanupCoroutine(PostScreenViewModel postScreenViewModel, boolean z, PostCommentsViewModel postCommentsViewModel, oa.c_2 continuation) {
        super(2, continuation);
        this.this$0 = postScreenViewModel;
        $allComments = z;
        $commentsRepository = postCommentsViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        boolean z = $allComments;
        PostCommentsViewModel postCommentsViewModel = $commentsRepository;
        PostCacheCleanupCoroutine postCacheCleanupCoroutine = new PostCacheCleanupCoroutine(this.this$0, z, postCommentsViewModel, continuation);
        postCacheCleanupCoroutine.p$ = obj;
        return postCacheCleanupCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        Object obj = ((PostCacheCleanupCoroutine) create((ac.B_2) coroutineScope, (oa.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
        return obj;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        pa.a_2 coroutine_suspended = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y($result);
        ac.B_2 coroutineScope = (ac.B_2) this.p$;
        Long l = this.this$0.navigateOnStartCommentServerId;
        AppDatabase database = $commentsRepository.database;
        Object r0;
        try {
            la.t_2 companion = la.v_2.b;
            // true when the cached comments were cleared or nothing is cached
            boolean z = true;
            if (l != null) {
                // If nothing is cached, z stays true and nothing is cleared. For example, with
                // target 42 and a cache lacking 42, allComments false clears and yields true; if
                // the cache holds 42, z becomes false.
                if (!$commentsRepository.hasNoComments()) {
                    if (!$commentsRepository.containsComment(l.longValue())) {
                        if (!$allComments) {
                            database.commentDao().clearComments($commentsRepository.getPostServerId());
                        } else if ($commentsRepository.hasBlockedComments()) {
                            database.commentDao().clearComments($commentsRepository.getPostServerId());
                        } else {
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                }
            } else {
                if ($allComments) {
                    if ($commentsRepository.hasBlockedComments()) {
                        database.commentDao().clearComments($commentsRepository.getPostServerId());
                    }
                    // This is read after the possible clear, so the result is true only if
                    // hasNoComments reports no comments at this point.
                    boolean hasNoComments = $commentsRepository.hasNoComments();
                    z = hasNoComments;
                } else {
                    // Without a target id and with allComments false, the cache is always cleared
                    // and z stays true.
                    database.commentDao().clearComments($commentsRepository.getPostServerId());
                }
            }
            r0 = z;
        } catch (Throwable th) {
            la.t_2 companion2 = la.v_2.b;
            r0 = O5.e_2.F(th);
        }
        return new la.v_2(r0);
    }
}
