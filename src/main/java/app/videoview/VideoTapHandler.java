/*
 * A pointer input handler for the video surface. Each invocation passes the pointer scope to
 * F.e2_2.d together with a kind 9 PressHandlerLambda built from the captured state, scope and
 * overlay.
 */
package app.videoview;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import gestures.PressHandlerLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class VideoTapHandler implements PointerInputEventHandler {
    public final m0.e0_2 state;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final OverlayState overlay;

    public VideoTapHandler(m0.e0_2 state, kotlinx.coroutines.CoroutineScope scope, OverlayState overlay) {
        this.state = state;
        this.scope = scope;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke(R0.w_2 pointerScope, Continuation completion) {
        Object result = F.e2_2.d(pointerScope, null, new PressHandlerLambda(this.state, this.scope, this.overlay, 9), completion, 7);
        // The suspend marker is passed up so the pointer input coroutine waits for the call to
        // resume. Any other result becomes Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
