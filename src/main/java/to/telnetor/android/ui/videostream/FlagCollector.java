/*
 * Suspend lambda that takes a Boolean and completes at once with that same Boolean.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {

    public boolean flag;

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The argument is stored on a new instance rather than on this one, and invoke then runs
        // that new instance.
        FlagCollector flagCollector = new FlagCollector(2, continuation);
        flagCollector.flag = Boolean.valueOf(((Boolean) obj).booleanValue());
        return flagCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument is unboxed and boxed again before create, which throws if obj is null or
        // not a Boolean.
        return ((FlagCollector) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure; otherwise returns the stored flag without
        // suspending.
        kotlin.ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(this.flag);
    }

    public FlagCollector(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }
}
