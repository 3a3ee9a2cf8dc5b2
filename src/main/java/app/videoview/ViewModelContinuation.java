/*
 * invokeSuspend stores the incoming result, sets the sign bit of state and calls
 * VideoViewState.observeSource with outer and this object, returning whatever that call returns.
 */
package app.videoview;

public final class ViewModelContinuation extends qa.c_2 {

    public VideoViewState viewModel;

    public java.lang.Object result;

    public int state;

    public final VideoViewState outer;

    public ViewModelContinuation(VideoViewState outer, qa.c_2 continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object object) {
        this.result = object;
        // For example state 1 becomes Integer.MIN_VALUE + 1; the lower bits are kept.
        this.state |= java.lang.Integer.MIN_VALUE;
        return VideoViewState.observeSource(this.outer, this);
    }
}
