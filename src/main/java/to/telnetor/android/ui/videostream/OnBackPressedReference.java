/*
 * Function object whose receiver, supplied through the superclass constructor, is a
 * VideoStreamOrientationStateHolder. invoke runs onBackPressed and returns Unit.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter;

public final class OnBackPressedReference extends ya.p_2 implements Function0 {
    public OnBackPressedReference(
            int arity,
            int flags,
            Class owner,
            Object boundReceiver,
            String name,
            String signature) {
        super(arity, flags, owner, boundReceiver, name, signature);
    }

    public final void onBackPressed() {
        // Casts the receiver held by the superclass; any other type throws ClassCastException
        // here.
        VideoStreamOrientationStateHolder receiver =
                (VideoStreamOrientationStateHolder) this.receiver;

        androidx.compose.runtime.MutableState requestedOrientation = receiver.requestedOrientation;
        // Logs the back event with the holder's state description on every call, before the
        // orientation check below and regardless of its outcome.
        DiagnosticsReporter.logEvent(
                c.a_2.Y0(),
                "VidStream.UI.Back",
                0L,
                null,
                receiver.describeState(),
                0L,
                22
        );
        Integer actualOrientation = receiver.getActualOrientation();

        // The null check comes first, so unboxing cannot throw. Only an actual orientation of 2
        // switches requestedOrientation; null or any other value leaves it unchanged.
        if (actualOrientation != null && actualOrientation == 2) {
            requestedOrientation.setValue(
                    VideoStreamOrientationStateHolder$RequestedOrientation
                            .LOCK_PORTRAIT_RETURNED_FROM_LANDSCAPE);
        }
    }

    @Override
    public final Object invoke() {
        onBackPressed();
        return Unit.INSTANCE;
    }
}
