package app.chat.work;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.domain.work.ChatRefreshWork;

/**
 * Saved state for one suspended doWork call: label records where it stopped, and result carries
 * the value it resumes with.
 */
public final class ChatRefreshWorkContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ChatRefreshWork work;

    public ChatRefreshWorkContinuation(ChatRefreshWork work, ContinuationImpl completion) {
        super(completion);
        this.work = work;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed so the suspend method continues from its saved state
        this.label |= Integer.MIN_VALUE;
        // doWork gets this object back, so it picks up from the saved label instead of starting
        // over.
        return this.work.doWork(this);
    }
}
