/*
 * Coroutine lambda that yields TRUE when the VideoStreamTarget it receives is a different object
 * from the target it was built with. create carries the target over to the new instance and stores
 * the argument in value.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChangedPredicate extends qa.i_2 implements Function2 {
    public Object value;
    public final VideoStreamTarget target;

    public ChangedPredicate(VideoStreamTarget videoStreamTarget, oa.c_2 continuation) {
        super(2, continuation);
        this.target = videoStreamTarget;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        ChangedPredicate changedPredicate = new ChangedPredicate(this.target, continuation);
        changedPredicate.value = obj;
        return changedPredicate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast throws ClassCastException for an argument that is not a VideoStreamTarget,
        // before any comparison runs.
        return ((ChangedPredicate) create((VideoStreamTarget) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // The comparison is by reference, not equals, so an equal but distinct target yields TRUE.
        // A null value yields TRUE unless target is also null.
        return (((VideoStreamTarget) this.value) != this.target) ? Boolean.TRUE : Boolean.FALSE;
    }
}
