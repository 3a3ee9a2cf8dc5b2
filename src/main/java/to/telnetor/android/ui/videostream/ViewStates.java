package to.telnetor.android.ui.videostream;

public final class ViewStates {

    /**
     * Starts as null.
     */
    public final m0.h0_2 messageState = m0.b.w(null);

    /**
     * Starts as TRUE.
     */
    public final m0.h0_2 visibilityState = m0.b.w(Boolean.TRUE);

}
