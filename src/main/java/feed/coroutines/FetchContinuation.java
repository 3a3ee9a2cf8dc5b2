/*
 * Resume object for MultiPagingSource.load.
 */
package feed.coroutines;

import app.paging.MultiPagingSource;
import la.Result;
import app.coroutine2.CoroutineSingletons;
import qa.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final MultiPagingSource owner;
    public Object result;
    public int label;

    public FetchContinuation(MultiPagingSource firstPostCollector, ContinuationImpl continuation) {
        super(continuation);
        this.owner = firstPostCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters load with placeholder arguments. The suspension marker is passed through as
        // is; any other value is wrapped in a Result before it is returned.
        Object t = this.owner.load(0, null, this);
        return t == CoroutineSingletons.COROUTINE_SUSPENDED ? t : new Result(t);
    }
}
