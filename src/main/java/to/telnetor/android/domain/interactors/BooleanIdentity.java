/*
 * Coroutine lambda that resolves to the boolean it was given. invoke unboxes the argument, create
 * stores it in a fresh instance, and invokeSuspend returns it boxed again.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanIdentity extends qa.i_2 implements Function2 {
    public boolean flag;

    public BooleanIdentity(int i, oa.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        // create always passes arity 2, whatever arity the constructor was given.
        BooleanIdentity booleanIdentity = new BooleanIdentity(2, continuation);
        // A null argument throws NullPointerException here when it is unboxed.
        booleanIdentity.flag = ((Boolean) obj).booleanValue();
        return booleanIdentity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BooleanIdentity) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        return Boolean.valueOf(this.flag);
    }
}
