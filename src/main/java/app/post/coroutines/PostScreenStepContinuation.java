/*
 * Resumes PostScreenViewModel.reloadPostData. It keeps the resumed value in L$0, sets the top bit
 * of label and calls reloadPostData with this continuation. A suspension marker is passed back as
 * is, and any other result is wrapped in la.v_2.
 */
package app.post.coroutines;

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

public final class PostScreenStepContinuation extends qa.c_2 {
    public Object L$0;
    public int label;
    public final PostScreenViewModel this$0;

    public PostScreenStepContinuation(PostScreenViewModel $receiver, qa.c_2 $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.L$0 = $result;
        this.label |= Integer.MIN_VALUE;
        Object reloadPostData = PostScreenViewModel.reloadPostData(this.this$0, this);
        return reloadPostData == pa.a_2.COROUTINE_SUSPENDED ? reloadPostData : new la.v_2(reloadPostData);
    }
}
