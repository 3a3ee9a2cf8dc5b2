package app.videoview;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import la.q_2;

/**
 * A two-argument suspend lambda that maps a DismissState to a boolean: null gives false, states
 * mapped to 1 or 2 give true, and any other mapped number throws. create stores the state in L$0
 * on a fresh instance, and invoke runs that instance at once, so one call yields the answer
 * without suspending.
 */
public final class PlaybackStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public PlaybackStateCheck(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PlaybackStateCheck check = new PlaybackStateCheck(2, completion);
        check.L$0 = value;
        return check;
    }

    @Override
    public final Object invoke(Object state, Object completion) {
        return ((PlaybackStateCheck) this.create((DismissState) state, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean flag;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5.e_2.Y(result);
        DismissState state = (DismissState) this.L$0;
        // StateSwitchMap turns the ordinal into a case number. A null state skips the lookup and
        // takes the -1 case.
        switch(state == null ? -1 : StateSwitchMap.$SwitchMap$videoview$DismissState[state.ordinal()]) {
            case -1: {
                flag = false;
                break;
            }
            case 1: 
            case 2: {
                flag = true;
                break;
            }
            default: {
                throw new q_2(0);
            }
        }
        // The boolean is boxed to Boolean here, because invokeSuspend returns Object.
        return flag;
    }
}
