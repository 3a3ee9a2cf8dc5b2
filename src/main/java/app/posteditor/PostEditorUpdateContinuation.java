/*
 * Carries saved state for a resumable call to the static PostEditorScreenViewModel.restoreDraft.
 * invokeSuspend stores the incoming result in savedSecond, flags continuationState, and re-enters
 * restoreDraft with the view model and itself, returning its result.
 */
package app.posteditor;

import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel;

public final class PostEditorUpdateContinuation extends qa.c_2 {
    public Object savedFirst;
    public Object savedSecond;
    public int continuationState;
    public final PostEditorScreenViewModel viewModel;

    public PostEditorUpdateContinuation(PostEditorScreenViewModel viewModel, qa.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedSecond = obj;
        // the sign bit marks this call as a resumption
        this.continuationState |= Integer.MIN_VALUE;
        return PostEditorScreenViewModel.restoreDraft(this.viewModel, this);
    }
}
