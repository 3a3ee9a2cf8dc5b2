/*
 * Continuation object for VideoStreamViewModel.loadStream. After storing the result and setting
 * the sign bit of label, it re-enters loadStream with false and this same object.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoStreamOContinuation extends ContinuationImpl {
    public int label;
    public final VideoStreamViewModel viewModel;
    public Object result;

    public VideoStreamOContinuation(VideoStreamViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object value = viewModel.loadStream(false, this);

        // A suspension marker is returned untouched; any other value is wrapped in a new Result
        // first.
        return (value == CoroutineSingletons.COROUTINE_SUSPENDED)
                ? value : new Result(value);
    }
}
