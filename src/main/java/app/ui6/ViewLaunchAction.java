/*
 * Callback that, each time it runs, launches a separate SnapHapticFeedback coroutine in scope with
 * the captured animatable, offset, state and anchor view. It returns without waiting for that
 * coroutine.
 */
package app.ui6;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import app.dispatch.Animatable;
import androidx.compose.runtime.MutableState;
public final class ViewLaunchAction implements Function0 {
    public final CoroutineScope scope;
    public final Animatable dialogState;
    public final float offset;
    public final MutableState state;
    public final View anchor;

    public ViewLaunchAction(CoroutineScope scope, Animatable dialogState, float offset, MutableState state, View anchor) {
        this.scope = scope;
        this.dialogState = dialogState;
        this.offset = offset;
        this.state = state;
        this.anchor = anchor;
    }

    public final Object invoke() {
        SnapHapticFeedback snapHapticFeedback = new SnapHapticFeedback(dialogState, offset, state, anchor, null);
        // The two nulls and the 3 leave the context and start mode of launch at their defaults, so
        // the coroutine is scheduled at once in the context of scope.
        BuildersKt.launch$default(scope, null, null, snapHapticFeedback, 3, null);
        return Unit.INSTANCE;
    }
}
