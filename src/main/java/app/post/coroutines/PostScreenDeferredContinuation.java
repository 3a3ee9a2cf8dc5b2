/*
 * Resumes PostScreenViewModel.scrollToTargetComment. It stores the resumed value, sets the top bit
 * of label and calls that method with two null arguments and itself, returning its result
 * unwrapped.
 */
package app.post.coroutines;

import app.blog.model.CommentsWithItems;

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

public final class PostScreenDeferredContinuation extends qa.c_2 {
    public CommentsWithItems L$0;
    public PostScreenViewModel L$1;
    public Object result;
    public int label;
    public final PostScreenViewModel this$0;

    public PostScreenDeferredContinuation(PostScreenViewModel $receiver, qa.c_2 $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return PostScreenViewModel.scrollToTargetComment(this.this$0, null, null, this);
    }
}
