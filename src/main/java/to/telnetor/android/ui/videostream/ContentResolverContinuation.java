/*
 * Continuation object for VideoStreamOrientationStateHolder.observeAccelerometerSetting. It keeps
 * the holder, a resume label and the last result, and declares observer and resolver slots that
 * this class never fills.
 */
package to.telnetor.android.ui.videostream;

import android.content.ContentResolver;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentResolverContinuation extends ContinuationImpl {
    public int label;
    public final VideoStreamOrientationStateHolder holder;
    public Object result;

    public AutoRotateObserver observer;
    public ContentResolver resolver;

    public ContentResolverContinuation(
            VideoStreamOrientationStateHolder holder,
            ContinuationImpl continuation) {
        super(continuation);

        this.holder = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits, then re-enters
        // observeAccelerometerSetting with this same object.
        label |= Integer.MIN_VALUE;

        return VideoStreamOrientationStateHolder.observeAccelerometerSetting(
                holder,
                this);
    }
}
