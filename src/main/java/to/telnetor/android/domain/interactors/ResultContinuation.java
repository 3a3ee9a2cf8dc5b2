/*
 * Resume state for OnlineConfigRepository.loadOnlineConfig; when resumed it runs that call again
 * with false and this continuation.
 */
package to.telnetor.android.domain.interactors;

import internal.ContinuationImpl;
import app.coroutine2.SuspendState;
import result.Result;

public final class ResultContinuation extends ContinuationImpl {

    public final OnlineConfigRepository outer;
    public Object result;
    public int label;

    public ResultContinuation(OnlineConfigRepository onlineconfigrepository, ContinuationImpl locals1) {
        outer = onlineconfigrepository;
        super(locals1);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= 0x80000000;
        obj = outer.loadOnlineConfig(false, this);
        // The suspension marker is returned unwrapped so the caller keeps waiting; any other value
        // is wrapped in a Result before it is returned.
        if (obj == SuspendState.COROUTINE_SUSPENDED) {
            return obj;
        } else {
            return new Result(obj);
        }
    }
}
