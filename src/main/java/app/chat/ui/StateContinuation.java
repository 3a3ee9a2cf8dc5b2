/*
 * Suspension frame for PollViewModel.fetchPoll that keeps its id, poll state, timer, resume result
 * and label between suspensions, plus the view model it calls back into.
 */
package app.chat.ui;

import app.common.state.MinDelayTimer;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public long id;
    public PollState poll;
    public MinDelayTimer timer;
    public Object result;
    /**
     * Resume point for fetchPoll; invokeSuspend sets its sign bit before re-entering.
     */
    public int label;
    public final PollViewModel viewModel;

    public StateContinuation(PollViewModel pollViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = pollViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result, flag the resumption and re-enter the suspended call.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PollViewModel.fetchPoll(this.viewModel, 0L, null, this);
    }
}
