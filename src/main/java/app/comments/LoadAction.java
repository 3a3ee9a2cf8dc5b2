/*
 * Zero-argument action on a CommentsRepository, chosen by kind. Kind 0 launches a
 * LoadAllContinuation in the repository scope. Any other kind writes a modified ListExtraState
 * into stateFlow, launches a RefreshPagesContinuation, hands a StateUpdateHandler of kind 0 to the
 * job's K, and returns that job.
 */
package app.comments;

import ac.t0_2;

import app.channel.N0_2;

import kotlin.jvm.functions.Function0;

public final class LoadAction implements Function0 {
    public final int kind;
    public final CommentsRepository this$0;

    public LoadAction(CommentsRepository commentsRepository, int kind) {
        this.kind = kind;
        this.this$0 = commentsRepository;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CommentsRepository commentsRepository = this.this$0;
                return commentsRepository.launchInScope(new LoadAllContinuation(commentsRepository, null));
            default:
                CommentsRepository commentsRepository2 = this.this$0;
                N0_2 mutableStateFlow = commentsRepository2.stateFlow;
                // This copy passes true as its first and third flags. The kind-0
                // StateUpdateHandler attached below writes both back as false.
                mutableStateFlow.n(null, ListExtraState.copy((ListExtraState) mutableStateFlow.getValue(), true, null, true, false, null, null, 56));
                t0_2 job = commentsRepository2.launchInScope(new RefreshPagesContinuation(commentsRepository2, null));
                job.K(new StateUpdateHandler(commentsRepository2, 0));
                return job;
        }
    }
}
