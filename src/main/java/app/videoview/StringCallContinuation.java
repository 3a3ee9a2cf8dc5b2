/*
 * invokeSuspend saves the incoming result, sets the sign bit of state and calls
 * GlobalState.killVideoStreamEnded with the view model, null and itself.
 */
package app.videoview;

public final class StringCallContinuation extends qa.c_2 {
    public String key;
    public Object result;
    public int state;

    public final GlobalState viewModel;

    public StringCallContinuation(GlobalState viewModel, qa.c_2 $completion) {
        this.viewModel = viewModel;
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object str) {
        this.result = str;
        // Only the top bit changes: state 2 becomes Integer.MIN_VALUE + 2, and the lower bits are
        // kept.
        this.state |= Integer.MIN_VALUE;
        return GlobalState.killVideoStreamEnded(viewModel, null, this);
    }
}
