/*
 * Sends a request to the view model's repository without suspending, using the key given at
 * construction. The request tag is built from the view model's streamKey and instanceKey. create
 * keeps the stored key, so the String passed to invoke only has to pass its cast.
 */
package to.telnetor.android.ui.videostream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class VideoStreamScreenKeyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoStreamViewModel viewModel;
    public final String key;

    public VideoStreamScreenKeyCoroutine(String key, Continuation continuation, VideoStreamViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.key = key;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        VideoStreamViewModel viewModel = this.viewModel;
        return new VideoStreamScreenKeyCoroutine(this.key, continuation, viewModel);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((VideoStreamScreenKeyCoroutine) this.create((String) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        VideoStreamViewModel viewModel = this.viewModel;
        // With streamKey 42 and instanceKey 3, the tag reads video_stream_screen_42_3. The
        // repository's result is returned as it is.
        return viewModel.repository.request(this.key, "video_stream_screen_" + viewModel.streamKey + "_" + viewModel.instanceKey);
    }
}
