/*
 * Resumes PostScreenViewModel.awaitCommentsSubscription. It keeps the resumed value in L$0, sets
 * the top bit of label and returns that method's result as is when called back with this
 * continuation.
 */
package app.post.coroutines;

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

public final class PostScreenLoadContinuation extends qa.c_2 {
    public Object L$0;
    public int label;
    public final PostScreenViewModel this$0;

    public PostScreenLoadContinuation(PostScreenViewModel $receiver, qa.c_2 $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.L$0 = $result;
        this.label |= Integer.MIN_VALUE;
        return PostScreenViewModel.awaitCommentsSubscription(this.this$0, this);
    }
}
