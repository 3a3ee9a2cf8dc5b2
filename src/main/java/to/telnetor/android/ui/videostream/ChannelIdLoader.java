/*
 * Continuation that lets VideoStreamViewModel.loadChannelId resume after it suspends.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelIdLoader extends ContinuationImpl {

    public final VideoStreamViewModel viewModel;

    public Object result;

    public int label;

    public Object first;

    public Object second;

    public long timestamp;

    public ChannelIdLoader(VideoStreamViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering, so loadChannelId can tell a resumption
        // from a fresh call and reuse this object.
        this.label |= Integer.MIN_VALUE;
        return VideoStreamViewModel.loadChannelId(this.viewModel, 0L, null, this);
    }
}
