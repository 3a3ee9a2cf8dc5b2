/*
 * Continuation for SqlDelegate.drainAllReplies. On resume the incoming value is stored in mode and
 * the top bit of label is set. drainAllReplies, which takes only a continuation, is then
 * re-entered with this object; iterator is not used here.
 */
package app.comments;

import app.closures.SqlDelegate;

import java.util.Iterator;

import qa.ContinuationImpl;

public final class ForEachSuspendContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Object mode;
    public int label;
    public final SqlDelegate this$0;

    public ForEachSuspendContinuation(SqlDelegate sqlDelegate, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = sqlDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.mode = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.drainAllReplies(this);
    }
}
