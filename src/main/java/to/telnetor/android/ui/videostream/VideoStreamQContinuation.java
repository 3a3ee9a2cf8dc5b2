/*
 * Continuation object for VideoStreamViewModel.reload. invokeSuspend stores the incoming result,
 * sets the sign bit of label while keeping its lower bits, and re-enters reload with this same
 * object.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoStreamQContinuation extends ContinuationImpl {
    public int label;
    public final VideoStreamViewModel viewModel;
    public Object result;

    public VideoStreamQContinuation(VideoStreamViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return viewModel.reload(this);
    }
}
