/*
 * Saves the result and labelState of a suspended VideoStreamViewModel.load call. When resumed, it
 * sets the sign bit of labelState and re-enters load with the view model, 0L and itself.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoStreamLoadContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final VideoStreamViewModel viewModel;

    public VideoStreamLoadContinuation(VideoStreamViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return VideoStreamViewModel.load(this.viewModel, 0L, this);
    }
}
