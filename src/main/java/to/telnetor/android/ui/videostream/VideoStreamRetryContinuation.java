/*
 * Holds value, result and labelState for a suspended viewModel.retry call. When resumed, it sets
 * the sign bit of labelState and re-enters retry with null and this object.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoStreamRetryContinuation extends ContinuationImpl {
    public Object value;
    public Object result;
    public int labelState;
    public final VideoStreamViewModel viewModel;

    public VideoStreamRetryContinuation(VideoStreamViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.viewModel.retry(null, this);
    }
}
