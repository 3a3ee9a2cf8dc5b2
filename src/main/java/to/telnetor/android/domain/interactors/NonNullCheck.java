/*
 * Coroutine lambda that answers TRUE when the Boolean it was given is non-null and FALSE when it
 * is null, whatever the Boolean's value.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NonNullCheck extends qa.i_2 implements Function2 {
    public Object value;

    public NonNullCheck(int i, oa.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        NonNullCheck nonNullCheck = new NonNullCheck(2, continuation);
        nonNullCheck.value = obj;
        return nonNullCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast lets null through, so null reaches invokeSuspend and yields FALSE. A
        // non-Boolean argument throws ClassCastException here.
        return ((NonNullCheck) create((Boolean) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        if (((Boolean) this.value) != null) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
