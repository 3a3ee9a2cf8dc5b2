/*
 * Continuation object for VideoStreamViewModel.handleEvent. invokeSuspend stores the result, sets
 * the sign bit of label while keeping its lower bits, and re-enters handleEvent with a null first
 * argument and this same object.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoStreamIContinuation extends ContinuationImpl {
    public int label;
    public final VideoStreamViewModel viewModel;

    public Object result;

    public VideoStreamIContinuation(VideoStreamViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return viewModel.handleEvent(null, this);
    }
}
