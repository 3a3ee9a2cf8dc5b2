/*
 * Collects requested-orientation values and logs each one as the diagnostics event
 * VidStream.UI.RequestedOrientation, with the value's string form as the detail. It keeps no
 * state, so the single INSTANCE can be shared.
 */
package to.telnetor.android.ui.videostream;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.ui.helpers.AppHelpers;

public final class VideoStreamOrientationLogger implements FlowCollector {
    public static final VideoStreamOrientationLogger INSTANCE = new VideoStreamOrientationLogger();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value of another type throws ClassCastException; a null passes the cast and is logged
        // as "null".
        VideoStreamOrientationStateHolder.RequestedOrientation orientation = (VideoStreamOrientationStateHolder.RequestedOrientation) value;
        AppHelpers.getDiagnosticsLogger().logEvent("VidStream.UI.RequestedOrientation", 0L, "", String.valueOf(orientation), 0L);
        return Unit.INSTANCE;
    }
}
