/*
 * Suspend predicate over an la.v_2 item that completes at once with a Boolean.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemFilter extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {

    public Object item;

    public ItemFilter(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ItemFilter itemFilter = new ItemFilter(2, continuation);
        // The item is kept on the new instance, which is the one invokeSuspend runs on.
        itemFilter.item = obj;
        return itemFilter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemFilter) create((la.v_2) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        la.v_2 result = (la.v_2) this.item;
        // True only when the item is non-null and its a field is not an la.u_2; a null item or an
        // la.u_2 value gives false.
        return (result == null || (result.a instanceof la.u_2)) ? false : true;
    }
}
