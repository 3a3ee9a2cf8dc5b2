/*
 * Continuation for SqlDelegate.drainMatchingReplies. On resume it saves the incoming value in mode
 * and sets the top bit of label, keeping its lower bits. It then calls drainMatchingReplies again
 * with a null first argument and itself as the continuation.
 */
package app.comments;

import app.closures.SqlDelegate;

import java.util.Iterator;

import qa.ContinuationImpl;

import oa.Continuation;

public final class ForEachContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Object mode;
    public int label;
    public final SqlDelegate this$0;

    public ForEachContinuation(SqlDelegate sqlDelegate, Continuation continuation) {
        super(continuation);
        this.this$0 = sqlDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.mode = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.drainMatchingReplies(null, this);
    }
}
