package app.sync;

import qa.ContinuationImpl;

import to.telnetor.android.domain.work.auth.CommentsDraftsPurgeWork;

/**
 * A continuation frame for CommentsDraftsPurgeWork.doWork. On resume it keeps the resumed value in
 * result, marks label with Integer.MIN_VALUE, and hands itself back to doWork.
 */
public final class CommentsDraftsPurgeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CommentsDraftsPurgeWork work;

    public CommentsDraftsPurgeContinuation(CommentsDraftsPurgeWork commentsDraftsPurgeWork, ContinuationImpl continuation) {
        super(continuation);
        this.work = commentsDraftsPurgeWork;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.work.doWork(this);
    }
}
