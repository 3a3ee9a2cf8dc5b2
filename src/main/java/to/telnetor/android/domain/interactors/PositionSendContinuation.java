/*
 * Holds a PostUnitPositionSendEntity, the resumed value and the label for
 * PostUnitPositionInteractor.sendPosition. When resumed, it calls that method again.
 */
package to.telnetor.android.domain.interactors;

import to.telnetor.android.data.db.entities.PostUnitPositionSendEntity;
import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import results.Result;

public final class PositionSendContinuation extends ContinuationImpl {

    public PostUnitPositionSendEntity entity;
    public Object result;
    public int label;
    public final PostUnitPositionInteractor owner;

    public PositionSendContinuation(PostUnitPositionInteractor postUnitPositionInteractor, ContinuationImpl continuation) {
        super(continuation);
        owner = postUnitPositionInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // The call passes null and this frame. A suspension marker passes through, and any other
        // value is wrapped in a Result, so the caller sees either the marker or a Result.
        Object sendPosition = owner.sendPosition(null, this);
        if (sendPosition == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return sendPosition;
        }
        return new Result(sendPosition);
    }
}
