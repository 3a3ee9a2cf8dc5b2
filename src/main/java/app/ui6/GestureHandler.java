/*
 * A pointer-input handler that, on each invoke, builds fresh action objects from the captured
 * scope, animatable, threshold, state and view and hands them to ScopedCollector.collectScoped
 * inside one CollectorLambda. ViewLaunchAction receives all five captured values, while
 * ContentInvoker receives only the scope, animatable and threshold.
 */
package app.ui6;

import input.ScopedCollector;

import android.view.View;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;

import concurrency.CoroutineScope;

import app.callbacks2.ActionFactory;

import input.CollectorLambda;

import input.FloatDefaults;

import app.dispatch.Animatable;

import app.feed2.ContentInvoker;

import app.coroutine2.SuspendState;

import cursors.CursorFactory;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import pointer.PointerInputScope;

public final class GestureHandler implements PointerInputEventHandler {
    public final CoroutineScope scope;
    public final Animatable animatable;
    public final float threshold;
    public final MutableState state;
    public final View view;

    public GestureHandler(CoroutineScope coroutineScope, Animatable animatable, float threshold, MutableState mutableState, View view) {
        this.scope = coroutineScope;
        this.animatable = animatable;
        this.threshold = threshold;
        this.state = mutableState;
        this.view = view;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        ViewLaunchAction viewLaunchAction = new ViewLaunchAction(this.scope, this.animatable, this.threshold, this.state, this.view);
        ContentInvoker contentInvoker = new ContentInvoker(this.scope, this.animatable, this.threshold);
        float defaultValue = FloatDefaults.DEFAULT;
        // CollectorLambda gets ActionFactory(22) first, then contentInvoker, viewLaunchAction,
        // CursorFactory(16) and null; keep this order, since the slots are positional.
        Object collectScoped = ScopedCollector.collectScoped(pointerInputScope, new CollectorLambda(new ActionFactory(22), contentInvoker, viewLaunchAction, new CursorFactory(16), null), continuation);
        // When collection suspends, the COROUTINE_SUSPENDED marker is handed back so the caller
        // waits for resumption; any other result completes the call with Unit.
        return collectScoped == SuspendState.COROUTINE_SUSPENDED ? collectScoped : Unit.INSTANCE;
    }
}
