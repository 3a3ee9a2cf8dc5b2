/*
 * Suspended state of a PostCommentsLoader.collectComments call. When resumed, it records the
 * incoming value and calls collectComments again with itself as the continuation. None of the
 * public fields is read in this file.
 */
package app.comments;

import app.ui.common.LinearBarcodeWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import qa.ContinuationImpl;

import to.telnetor.android.data.network.models.PostCommentResponse;

public final class AddCommentContinuation extends ContinuationImpl {
    public ya.F_2 flowE;
    public Function1 mapper;
    public Iterator iterator;
    public PostCommentResponse response;
    public int indexA;
    public int indexB;
    public Object result;
    public int label;
    public LinearBarcodeWriter cache;
    public Set ids;
    public ArrayList collected;
    public ya.H_2 startRef;
    public ya.H_2 endRef;
    public Function1 onItem;
    public Function1 onComplete;
    public ya.J_2 pageRef;
    public ya.F_2 firstRef;
    public ya.F_2 lastRef;
    public ya.F_2 totalRef;
    public ya.H_2 countRef;
    public Object current;
    public List oldComments;
    public List newComments;
    public final PostCommentsLoader this$0;

    public AddCommentContinuation(PostCommentsLoader postCommentsLoader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = postCommentsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value goes into result. OR-ing Integer.MIN_VALUE sets only the top bit of
        // label and leaves its lower bits as they were. collectComments is then called with null
        // and 0 for its other arguments.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collectComments(null, 0, null, null, this);
    }
}
