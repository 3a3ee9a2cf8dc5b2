package upload;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import to.telnetor.android.domain.work.upload.UploadWork;

/**
 * Coroutine continuation frame for UploadWork.completeWork that keeps the resumed result and
 * label. On resume it sets the label's sign bit, then calls completeWork again with itself.
 */
public final class CompleteWorkContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UploadWork work;

    public CompleteWorkContinuation(UploadWork work, ContinuationImpl completion) {
        super(completion);
        this.work = work;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.work.completeWork(this);
    }
}
