/*
 * Collector for one channel's known video stream messages. StreamStart sends the message's stream
 * id over the web socket. An online StreamOnlineStatus sends an id built from the channel id.
 * StreamEnd reloads the stream by channel id. Other messages do nothing.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;

import app.cache.entities.VideoStreamIdImpl;
import to.telnetor.android.data.network.models.VideoStreamChannelMessage;

public final class VideoStreamMessageCollector implements dc.j_2 {
    public final long channelId;
    public final VideoStreamKeeper keeper;

    public VideoStreamMessageCollector(VideoStreamKeeper videoStreamKeeper, long j) {
        this.keeper = videoStreamKeeper;
        this.channelId = j;
    }

    @Override
    public final Object a(Object obj, oa.c_2 continuation) {
        // An item that is not a VideoStreamChannelMessage.Known throws ClassCastException here.
        VideoStreamChannelMessage.Known known2 = (VideoStreamChannelMessage.Known) obj;
        if (known2 instanceof VideoStreamChannelMessage.StreamStart) {
            Object sendResult = this.keeper.streamsInteractor.sendOverWebSocket(new VideoStreamIdImpl(((VideoStreamChannelMessage.StreamStart) known2).getStreamId()), continuation);
            // If the send suspends, the marker goes back to the caller so it suspends too;
            // otherwise the send's result is dropped and Unit is returned.
            return sendResult == pa.a_2.COROUTINE_SUSPENDED ? sendResult : Unit.INSTANCE;
        } else if (known2 instanceof VideoStreamChannelMessage.StreamOnlineStatus) {
            // An offline status returns at once, with no send.
            if (!((VideoStreamChannelMessage.StreamOnlineStatus) known2).isOnline()) {
                return Unit.INSTANCE;
            }
            // With no stream id in the message, this id has a null stream part and carries only
            // the channel id.
            Object sendResult = this.keeper.streamsInteractor.sendOverWebSocket(new VideoStreamIdImpl(null, this.channelId), continuation);
            return sendResult == pa.a_2.COROUTINE_SUSPENDED ? sendResult : Unit.INSTANCE;
        } else if (!(known2 instanceof VideoStreamChannelMessage.StreamEnd)) {
            return Unit.INSTANCE;
        } else {
            Object loadResult = this.keeper.streamsInteractor.loadStreamById(this.channelId, continuation);
            return loadResult == pa.a_2.COROUTINE_SUSPENDED ? loadResult : Unit.INSTANCE;
        }
    }
}
