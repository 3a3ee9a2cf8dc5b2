package app.ui6;

/**
 * Continuation for loadPreview. Its fields keep the values needed across a suspension.
 */
public final class UnitSuspendContinuation extends qa.c_2 {
    public Object data;
    public jc.a_2 mutex;
    public String id;
    public final PreviewLoader owner;
    public String label;
    public int state;
    public DismissState type;

    public UnitSuspendContinuation(PreviewLoader previewLoader, qa.c_2 continuation) {
        super(continuation);
        this.owner = previewLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed result is stored before re-entry so loadPreview can read it.
        this.data = obj;
        // Sign bit marks a resumed call so the callee continues its state machine
        this.state |= Integer.MIN_VALUE;
        // The arguments are null because the needed values come from this object.
        return this.owner.loadPreview(null, null, this);
    }
}
