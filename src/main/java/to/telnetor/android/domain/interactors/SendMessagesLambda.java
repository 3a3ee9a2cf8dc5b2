/*
 * Coroutine lambda that passes a channel id, message list and send options to
 * postUnitPositionInteractor.enqueueSend. It returns Unit once that call returns.
 */
package to.telnetor.android.domain.interactors;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.media2.PostUnitType;
import model.SendOptions;

public final class SendMessagesLambda extends qa.i_2 implements Function2 {
    public final String channelId;
    public final List messages;
    public final SendOptions options;
    public final AudioFilesInteractor interactor;

    public SendMessagesLambda(AudioFilesInteractor audioFilesInteractor, String str, List list, SendOptions sendOptions, oa.c_2 continuation) {
        super(2, continuation);
        this.interactor = audioFilesInteractor;
        this.channelId = str;
        this.messages = list;
        this.options = sendOptions;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        List list = this.messages;
        // The new instance gets the same list reference, not a copy made here.
        return new SendMessagesLambda(this.interactor, this.channelId, this.messages, this.options, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendMessagesLambda) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        PostUnitPositionInteractor postUnitPositionInteractor = this.interactor.postUnitPositionInteractor;
        PostUnitType mediaType2 = AudioFilesInteractor.DEFAULT_MEDIA_TYPE;
        String str = this.channelId;
        List list = this.messages;
        SendOptions sendOptions = this.options;
        // The media type is always AudioFilesInteractor.DEFAULT_MEDIA_TYPE; the caller supplies
        // only the channel, the messages and the options.
        postUnitPositionInteractor.enqueueSend(str, mediaType2, list, sendOptions);
        return Unit.INSTANCE;
    }
}
