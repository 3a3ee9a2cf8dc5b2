/*
 * Resume frame for PushMessageSyncWork.l. Between suspensions it holds the chat, its relations,
 * the sync context, the retry policy, the item list and the int counters in public fields.
 */
package app.sync3;

import java.util.List;

import continuations.ContinuationImpl;

import to.telnetor.android.domain.work.message.push.PushMessageSyncWork;

import app.cache.entities.Chat;
import app.video.ChatWithRelations;

import holders.DownloadTrack;

/**
 * Coroutine state for PushMessageSyncWork.l().
 */
public final class PushSyncContinuation3 extends ContinuationImpl {
    public ChatWithRelations chatWithRelations;
    public PushSyncContext syncContext;
    public int count;
    public DownloadTrack track;
    public int index;
    public int label;
    public final PushMessageSyncWork work;
    public Chat chat;
    public NetworkRetryPolicy retryPolicy;
    public List items;
    public Object value;
    public Object result;

    public PushSyncContinuation3(PushMessageSyncWork work, ContinuationImpl completion) {
        super(completion);
        this.work = work;
    }

    @Override
    public Object invokeSuspend(Object var1) {
        this.result = var1;
        // Integer.MIN_VALUE is the sign bit, the same flag that the other frames set with
        // 0x80000000.
        this.label |= Integer.MIN_VALUE;
        // l gets null, 0 and null for its leading parameters, and this frame is passed last.
        return this.work.l(null, 0, null, this);
    }
}
