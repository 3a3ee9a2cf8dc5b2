/*
 * Suspension frame for WebSocketStreamInteractor.postMessage. When resumed it records the value
 * and calls postMessage again with three nulls and itself.
 */
package to.telnetor.android.domain.interactors;

public final class ServiceContinuation extends qa.c_2 {

    public Object result;

    public int label;

    public final WebSocketStreamInteractor owner;

    public ServiceContinuation(WebSocketStreamInteractor streamInteractor, qa.c_2 continuation) {
        super(continuation);
        this.owner = streamInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objPostMessage = this.owner.postMessage(null, null, null, this);
        // The suspended marker is returned as is; any other result is wrapped in la.v_2.
        return objPostMessage == pa.a_2.COROUTINE_SUSPENDED ? objPostMessage : new la.v_2(objPostMessage);
    }
}
