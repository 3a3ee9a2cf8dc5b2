/*
 * Stores the result and label of a suspended WebSocketStreamInteractor.notifyStreamStarted call.
 */
package to.telnetor.android.domain.interactors;

import coroutines.Continuation;
import internal.ContinuationImpl;

public final class LoadContinuation2 extends ContinuationImpl {

    public Object result;
    public int label;
    public final WebSocketStreamInteractor owner;

    public LoadContinuation2(WebSocketStreamInteractor webSocketStreamInteractor,
                             Continuation c) {
        this.owner = webSocketStreamInteractor;
        super(c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // On resumption it sets the sign bit of label and re-enters notifyStreamStarted with a
        // null argument and this continuation, which carries the saved result and label.
        label |= 0x80000000;
        return WebSocketStreamInteractor.notifyStreamStarted(this.owner, null, this);
    }
}
