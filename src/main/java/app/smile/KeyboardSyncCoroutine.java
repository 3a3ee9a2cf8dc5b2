/*
 * A suspend lambda that, when run in a coroutine scope, passes two new tasks to E_2.y with that
 * scope and then returns Unit. The first is a DelayedSmileLoader built from insets, density and
 * intState. The second is a SmileStateCollector built from insets, density and mutableState.
 * create copies the captured values into a fresh instance and stores the scope in L$0. invoke
 * chains create and invokeSuspend, so each call runs on its own instance rather than on this one.
 */
package app.smile;

import J.w0_2;

import kotlinx.coroutines.CoroutineScope;
import ac.E_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;
import m0.e0_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class KeyboardSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This holds the scope passed to create. invokeSuspend casts it back to CoroutineScope, so it
     * must be set by create before the run.
     */
    public Object L$0;
    public final w0_2 insets;
    public final v1.e_2 density;
    public final e0_2 intState;
    public final MutableState mutableState;

    public KeyboardSyncCoroutine(w0_2 insets, v1.e_2 density, e0_2 intState, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.insets = insets;
        this.density = density;
        this.intState = intState;
        this.mutableState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        e0_2 intState = this.intState;
        MutableState mutableState = this.mutableState;
        KeyboardSyncCoroutine keyboardSyncCoroutine = new KeyboardSyncCoroutine(this.insets, this.density, intState, mutableState, continuation);
        keyboardSyncCoroutine.L$0 = obj;
        return keyboardSyncCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw.
        return ((KeyboardSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value carries a failure, it is rethrown here, before either task is
        // handed over.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        e0_2 intState = this.intState;
        w0_2 insets = this.insets;
        v1.e_2 density = this.density;
        // The loader is handed over before the collector, and both receive the same scope.
        E_2.y(coroutineScope, null, null, new DelayedSmileLoader(insets, density, intState, null), 3);
        E_2.y(coroutineScope, null, null, new SmileStateCollector(insets, density, this.mutableState, null), 3);
        return Unit.INSTANCE;
    }
}
