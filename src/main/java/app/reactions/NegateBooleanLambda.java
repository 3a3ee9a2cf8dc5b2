/*
 * Suspend callback that takes a Boolean and returns its negation. invoke unboxes the argument,
 * create stores it in label on a fresh instance, and invokeSuspend returns !label boxed as a
 * Boolean.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NegateBooleanLambda extends qa.i_2 implements Function2 {
    public boolean label;

    public NegateBooleanLambda(int i, oa.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        return Boolean.valueOf(!this.label);
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        NegateBooleanLambda negateBooleanLambda = new NegateBooleanLambda(2, continuation);
        // The argument must be a non-null Boolean; null or any other type fails here, before
        // invokeSuspend runs. For example, true is stored and invokeSuspend then returns false.
        negateBooleanLambda.label = ((Boolean) obj).booleanValue();
        return negateBooleanLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((NegateBooleanLambda) create((Boolean) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
