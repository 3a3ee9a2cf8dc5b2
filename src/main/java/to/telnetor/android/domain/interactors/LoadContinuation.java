/*
 * Continuation that re-enters refreshVideo on its interactor with a null first argument and
 * itself, returning that call's result unchanged.
 */
package to.telnetor.android.domain.interactors;

public final class LoadContinuation extends qa.c_2 {
    public Comparable savedValue;
    public int label;
    public Object result;
    public final VideoRefreshInteractor interactor;

    public LoadContinuation(VideoRefreshInteractor videoRefreshInteractor, qa.c_2 continuation) {
        super(continuation);
        this.interactor = videoRefreshInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of label is set; its lower bits keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.interactor.refreshVideo(null, this);
    }
}
