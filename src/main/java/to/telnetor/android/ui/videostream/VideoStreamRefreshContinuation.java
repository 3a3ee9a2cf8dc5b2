/*
 * Saves the result and labelState of a suspended VideoStreamViewModel.refresh call. On resume it
 * sets the sign bit of labelState and calls refresh again with the view model and this object.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoStreamRefreshContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final VideoStreamViewModel viewModel;

    public VideoStreamRefreshContinuation(VideoStreamViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return VideoStreamViewModel.refresh(this.viewModel, this);
    }
}
