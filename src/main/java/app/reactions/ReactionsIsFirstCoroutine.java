/*
 * Suspend function from an int index to a Boolean that is true only for index 0. invoke builds a
 * fresh instance through create, which unboxes the Number into index, then runs its body with
 * Unit. The body returns index == 0 directly.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import oa.Continuation;
import qa.SuspendLambda;

public final class ReactionsIsFirstCoroutine extends SuspendLambda implements Function2 {
    public int index;

    @Override
    public final Continuation create(Object index, Continuation continuation) {
        // Arity 2 matches the two invoke arguments, and each call gets its own instance and its
        // own index.
        ReactionsIsFirstCoroutine coroutine = new ReactionsIsFirstCoroutine(2, continuation);
        coroutine.index = ((Number) index).intValue();
        return coroutine;
    }

    @Override
    public final Object invoke(Object index, Object continuation) {
        return ((ReactionsIsFirstCoroutine) this.create(((Number) index).intValue(), (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object raw) {
        O5.e_2.Y(raw);
        int i = this.index;
        return i == 0;
    }

    public ReactionsIsFirstCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
