/*
 * Resume frame for PushMessageSyncWork.m. Between suspensions it holds the sync context, the item
 * list, the current chat with relations, a loop index and the label, and when resumed it calls m
 * again with itself.
 */
package app.sync3;

import java.util.Iterator;
import java.util.List;

import continuations.ContinuationImpl;

import to.telnetor.android.domain.work.message.push.PushMessageSyncWork;

import app.video.ChatWithRelations;

/**
 * Coroutine state for PushMessageSyncWork.m(); keeps the list iterator between suspensions.
 */
public final class PushSyncContinuation4 extends ContinuationImpl {
    public int index;
    public PushSyncContext syncContext;
    public List items;
    public Object value;
    public Iterator iterator;
    public ChatWithRelations chatWithRelations;
    public int label;
    public final PushMessageSyncWork work;
    public Object result;

    public PushSyncContinuation4(PushMessageSyncWork work, ContinuationImpl completion) {
        super(completion);
        this.work = work;
    }

    @Override
    public Object invokeSuspend(Object var1) {
        this.result = var1;
        // The sign bit is set on label before m is called again with null, 0, null and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.work.m(null, 0, null, this);
    }
}
