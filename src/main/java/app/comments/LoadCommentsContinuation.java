/*
 * Continuation for PostCommentsLoader.load. When resumed, it keeps the incoming value in result,
 * sets the top bit of label and calls load again with a null first argument and itself. cache, ids
 * and pageId are not touched in this file.
 */
package app.comments;

import app.ui.common.LinearBarcodeWriter;

import java.util.Set;

import oa.Continuation;

import qa.ContinuationImpl;

public final class LoadCommentsContinuation extends ContinuationImpl {
    public LinearBarcodeWriter cache;
    public Set ids;
    public long pageId;
    public Object result;
    public int label;
    public final PostCommentsLoader this$0;

    public LoadCommentsContinuation(PostCommentsLoader postCommentsLoader, Continuation continuation) {
        super(continuation);
        this.this$0 = postCommentsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(null, this);
    }
}
