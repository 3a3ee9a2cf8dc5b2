/*
 * Holds the state of a suspended call to u_2.d on the owning u_2. result holds the resumed value
 * and resultState gets its top bit set. invokeSuspend then calls u_2.d again with the owner, null
 * and this object. The callback and session fields are public and left unset here.
 */
package media.session;

import android.support.v4.media.session.u_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.ResponseHead;

public final class SessionContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    public ResponseHead callback;
    public u_2 session;
    public final u_2 owner;

    public SessionContinuation(u_2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering the suspend function.
        this.resultState |= Integer.MIN_VALUE;
        return u_2.d(this.owner, null, this);
    }
}
