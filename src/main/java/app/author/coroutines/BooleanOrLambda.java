/*
 * Three-argument suspend function that combines two Boolean values into their logical OR.
 */
package app.author.coroutines;

import kotlin.Unit;

public final class BooleanOrLambda extends qa.i_2 implements xa.l_2 {
    public boolean first;
    public boolean second;

    @Override
    public final Object c(Object obj, Object obj2, Object continuation) {
        boolean first_ = (Boolean) obj;
        boolean second_ = (Boolean) obj2;
        oa.c_2 $completion = (oa.c_2) continuation;
        BooleanOrLambda booleanOrLambda = new BooleanOrLambda(3, $completion);
        booleanOrLambda.first = first_;
        booleanOrLambda.second = second_;
        return booleanOrLambda.invokeSuspend(Unit.INSTANCE);
    }

    public BooleanOrLambda(int i, oa.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object obj = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y($result);
        // Example: false and true give true; only false and false give false.
        return this.first || this.second;
    }
}
