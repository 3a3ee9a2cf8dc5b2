package to.telnetor.android.domain.interactors;

public final class ProfileContinuation extends qa.c_2 {
    public Object savedValue;
    public jc.c_2 mutex;
    public int label;
    public Object result;
    public final VideoStreamKeeper keeper;

    public ProfileContinuation(VideoStreamKeeper videoStreamKeeper, qa.c_2 continuation) {
        super(continuation);
        this.keeper = videoStreamKeeper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit tells runExclusive that it is resuming with this frame, not being called
        // fresh.
        this.label |= Integer.MIN_VALUE;
        return this.keeper.runExclusive(null, this);
    }
}
