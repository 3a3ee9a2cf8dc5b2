/*
 * Suspend block that, once given a coroutine scope, starts two child coroutines in it. One wraps
 * the primary AnimateSuspendBlock in PopupHideCoroutine, and the other wraps the secondary block
 * in PopupShowCoroutine. create copies both blocks into a fresh instance and stores the scope in
 * the scope field. invoke runs create and then invokeSuspend, so invokeSuspend relies on scope
 * having been set first.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LaunchStreamJobs extends qa.i_2 implements Function2 {
    public Object scope;
    public final AnimateSuspendBlock secondaryBlock;
    public final AnimateSuspendBlock primaryBlock;

    /**
     * The first parameter becomes primaryBlock and the second becomes secondaryBlock, and create
     * passes them back in the same order. Swapping them would swap which block goes to the hide
     * coroutine and which to the show coroutine.
     */
    public LaunchStreamJobs(AnimateSuspendBlock animateSuspendBlock, AnimateSuspendBlock reactionsBlock, oa.c_2 continuation) {
        super(2, continuation);
        this.primaryBlock = animateSuspendBlock;
        this.secondaryBlock = reactionsBlock;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        LaunchStreamJobs launchStreamJobs = new LaunchStreamJobs(this.primaryBlock, this.secondaryBlock, continuation);
        launchStreamJobs.scope = obj;
        return launchStreamJobs;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchStreamJobs) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        ac.B_2 coroutineScope = (ac.B_2) this.scope;
        // Both blocks run as sibling jobs in the same scope.
        ac.E_2.y(coroutineScope, null, null, new PopupHideCoroutine(this.primaryBlock, null), 3);
        // Only the second launch call's result is returned; the first call's result is discarded.
        return ac.E_2.y(coroutineScope, null, null, new PopupShowCoroutine(this.secondaryBlock, null), 3);
    }
}
