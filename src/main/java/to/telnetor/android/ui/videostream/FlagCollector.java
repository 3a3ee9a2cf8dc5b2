package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Passes the received Boolean through unchanged.
 */
public final class FlagCollector extends qa.i_2 implements Function2 {

    public boolean flag;

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        FlagCollector flagCollector = new FlagCollector(2, continuation);
        // The cast and unboxing throw NullPointerException when the value is null.
        flagCollector.flag = Boolean.valueOf(((Boolean) obj).booleanValue());
        return flagCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlagCollector) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 coroutine_suspended = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        return Boolean.valueOf(this.flag);
    }

    public FlagCollector(int i, oa.c_2 continuation) {
        super(i, continuation);
    }
}
