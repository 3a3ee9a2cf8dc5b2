/*
 * Holds saved state for a resumable call to the view model's loadOrCreateDraft and passes itself
 * back in on each resume. invokeSuspend keeps the incoming result in savedResult, flags
 * continuationState, and re-enters loadOrCreateDraft with this object, returning whatever that
 * call returns. The other saved fields are neither read nor written in this class.
 */
package app.posteditor;

import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel;

public final class PostEditorStateContinuation extends qa.c_2 {
    public int continuationState;
    public Object savedFirst;
    public Object savedResult;
    public PostEditorScreenViewModel savedViewModel;
    public Object savedSecond;
    public final PostEditorScreenViewModel viewModel;

    public PostEditorStateContinuation(PostEditorScreenViewModel viewModel, qa.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        // the sign bit marks this call as a resumption
        this.continuationState |= Integer.MIN_VALUE;
        return this.viewModel.loadOrCreateDraft(this);
    }
}
