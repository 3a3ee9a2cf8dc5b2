package app.sync;

import java.util.ArrayList;

import qa.ContinuationImpl;

import to.telnetor.android.domain.work.auth.PostsViewingStatSendWork;

/**
 * A resumption frame for PostsViewingStatSendWork.doUserWork, with an ArrayList field in L$0. On
 * resume it records the value in result, ORs Integer.MIN_VALUE into label, and re-enters
 * doUserWork with this frame.
 */
public final class PostsViewingStatSendContinuation extends ContinuationImpl {
    public ArrayList L$0;
    public Object result;
    public int label;
    public final PostsViewingStatSendWork work;

    public PostsViewingStatSendContinuation(PostsViewingStatSendWork postsViewingStatSendWork, ContinuationImpl continuation) {
        super(continuation);
        this.work = postsViewingStatSendWork;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.work.doUserWork(this);
    }
}
