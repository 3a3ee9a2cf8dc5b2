/*
 * Clears leftover chat when a different stream starts, without suspending. It reads the keeper's
 * current chat interactor under the keeper's cacheLock and compares that interactor's
 * videoStreamId with the timestamp given at construction. On a mismatch it reports a diagnostic
 * event and calls clearChat. With no interactor, or with matching ids, it does nothing and returns
 * Unit.
 */
package to.telnetor.android.ui.videostream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import to.telnetor.android.data.db.entities.VideoStreamEntity;
import to.telnetor.android.domain.interactors.VideoStreamChatInteractor;
import to.telnetor.android.domain.interactors.VideoStreamKeeper;
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter;

public final class VideoStreamChatClearCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final VideoStreamViewModel viewModel;
    public final long timestamp;
    public final VideoStreamEntity entity;

    public VideoStreamChatClearCoroutine(VideoStreamViewModel viewModel, long timestamp, VideoStreamEntity entity, Continuation continuation) {
        super(1, continuation);
        this.viewModel = viewModel;
        this.timestamp = timestamp;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        // Each invoke builds a fresh copy bound to the given continuation and runs its body at
        // once, so this instance's fields are only a template.
        return (new VideoStreamChatClearCoroutine(this.viewModel, this.timestamp, this.entity, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        VideoStreamKeeper keeper = this.viewModel.videoStreamKeeper;
        VideoStreamChatInteractor chatInteractor;
        // Reading streamState under cacheLock keeps this read ordered with any other code that
        // takes the same lock.
        synchronized(keeper.cacheLock) {
            chatInteractor = keeper.streamState;
        }

        long timestamp = this.timestamp;
        if (chatInteractor != null) {
            long streamId = chatInteractor.videoStreamId;
            // With streamId 7 and timestamp 9, the event detail is "7,9" and the chat is cleared;
            // with both equal to 9, nothing is reported or cleared.
            if (streamId != timestamp) {
                String serverId = this.entity.getServerId();
                // A null server id is sent as an empty string, so the report call always gets a
                // non-null id.
                DiagnosticsReporter.report(c.a_2.Y0(), "VidStream.UI.Chat.ClearPrevOnStart", 0L, serverId == null ? "" : serverId, streamId + "," + timestamp, 0L, 18);
                chatInteractor.clearChat();
            }
        }

        return Unit.INSTANCE;
    }
}
