/*
 * Coroutine lambda that resets a VideoStreamChatInteractor's chat state. It first calls
 * banInfo.m(null), then passes ChatResetEvent.INSTANCE to the chat manager's eventChannel, and
 * returns Unit.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.videostream.ChatMessagesManager;
import to.telnetor.android.ui.videostream.ChatResetEvent;

public final class VideoStreamResetLambda extends qa.i_2 implements Function2 {
    public final VideoStreamChatInteractor chatInteractor;

    public VideoStreamResetLambda(VideoStreamChatInteractor videoStreamChatInteractor, oa.c_2 continuation) {
        super(2, continuation);
        this.chatInteractor = videoStreamChatInteractor;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        // The scope argument is ignored; only the chat interactor goes to the new instance.
        return new VideoStreamResetLambda(this.chatInteractor, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoStreamResetLambda) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        VideoStreamChatInteractor videoStreamChatInteractor = this.chatInteractor;
        // banInfo is handled before the reset event. Casting chatContent to ChatMessagesManager
        // throws ClassCastException if it holds any other type.
        videoStreamChatInteractor.banInfo.m(null);
        ((ChatMessagesManager) videoStreamChatInteractor.chatContent).eventChannel.p(ChatResetEvent.INSTANCE);
        return Unit.INSTANCE;
    }
}
