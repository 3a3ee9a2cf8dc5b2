/*
 * Suspend lambda that reacts to a PipTransitionKind event for a VideoOverlayController. invoke
 * makes a fresh copy holding the event and runs it immediately. Only TRANSITION_TO_PIP_SCREEN is
 * handled, by launching a TeardownCoroutine in the controller's coroutineScope.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;

import app.coroutine.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;

import app.result.IllegalBranchException;

import app.util.ResultKt;

import app.videoview.PipTransitionKind;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PipTransitionHandler extends SuspendLambda implements Function2<Object, Object, Object> {

    public final VideoOverlayController controller;

    /**
     * Set by create and read once in invokeSuspend, where it is cast to PipTransitionKind.
     */
    public Object event;

    public PipTransitionHandler(VideoOverlayController controller, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        PipTransitionHandler currenttime = new PipTransitionHandler(controller, completion);
        currenttime.event = obj;
        return currenttime;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a PipTransitionKind; the cast fails for any other type.
        return ((PipTransitionHandler) create((PipTransitionKind) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState coroutine_suspended = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PipTransitionKind event = (PipTransitionKind) this.event;
        switch (event) {
            case TRANSITION_TO_PIP_SCREEN: {
                final VideoOverlayController controller = this.controller;
                // The teardown runs as its own job in coroutineScope; this lambda does not wait
                // for it and returns Unit at once.
                BuildersKt.launch$default(controller.coroutineScope, null, null, new TeardownCoroutine(controller, null), 3, null);
                return Unit.INSTANCE;
            }

            default:
                // Every other event kind throws IllegalBranchException instead of being ignored; a
                // null event fails at the switch itself.
                throw new IllegalBranchException(0);
        }
    }
}
