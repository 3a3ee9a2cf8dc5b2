/*
 * Resumes PostScreenViewModel.loadPost. It stores the resumed value, sets the top bit of label and
 * calls loadPost with the same model and this continuation. A suspension marker is passed back as
 * is, and any other value is wrapped in la.v_2.
 */
package app.post.coroutines;

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

public final class PostScreenContinuation extends qa.c_2 {
    public Object L$0;
    public Object result;
    public int label;
    public final PostScreenViewModel this$0;

    public PostScreenContinuation(PostScreenViewModel postScreenViewModel, qa.c_2 continuation) {
        super(continuation);
        this.this$0 = postScreenViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object loadPost = PostScreenViewModel.loadPost(this.this$0, this);
        if (loadPost == pa.a_2.COROUTINE_SUSPENDED) {
            return loadPost;
        }
        return new la.v_2(loadPost);
    }
}
