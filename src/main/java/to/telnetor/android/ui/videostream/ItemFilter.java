package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Decides whether an item passes the filter.
 */
public final class ItemFilter extends qa.i_2 implements Function2 {

    public Object item;

    public ItemFilter(int i, oa.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        ItemFilter itemFilter = new ItemFilter(2, continuation);
        itemFilter.item = obj;
        return itemFilter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemFilter) create((la.v_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 coroutine_suspended = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        la.v_2 result = (la.v_2) this.item;
        // Returns false for a null item or one whose a is a la.u_2, and true otherwise.
        return (result == null || (result.a instanceof la.u_2)) ? false : true;
    }
}
