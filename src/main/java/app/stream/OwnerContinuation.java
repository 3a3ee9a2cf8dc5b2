/*
 * Holds the resume state of the static AuthCoordinator.initAuth. On resume it records the
 * delivered value in result, sets the sign bit of label and calls initAuth again with its owner
 * and itself.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public final AuthCoordinator owner;
    public Object result;
    public int label;

    public OwnerContinuation(AuthCoordinator authCoordinator, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = authCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AuthCoordinator.initAuth(this.owner, this);
    }
}
