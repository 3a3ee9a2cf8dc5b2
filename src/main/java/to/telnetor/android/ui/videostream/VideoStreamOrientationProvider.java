/*
 * Exposes a VideoStreamOrientationStateHolder as no-argument callbacks chosen by kind. Kind 0
 * reads the requested orientation, kind 1 reads the orientation inside it, and any higher kind
 * locks landscape and returns Unit.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoStreamOrientationProvider implements Function0 {
    public final int kind;
    public final VideoStreamOrientationStateHolder owner;

    public VideoStreamOrientationProvider(VideoStreamOrientationStateHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return owner.requestedOrientation.getValue();
            case 1:
                // Throws ClassCastException if the state holds another type, and
                // NullPointerException if it holds null.
                return ((VideoStreamOrientationStateHolder.RequestedOrientation) owner.requestedOrientation.getValue()).getOrientation();
            case 2:
                owner.lockLandscape();
                return Unit.INSTANCE;
            default:
                owner.lockLandscape();
                return Unit.INSTANCE;
        }
    }
}
