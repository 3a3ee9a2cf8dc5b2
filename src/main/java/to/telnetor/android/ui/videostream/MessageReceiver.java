/*
 * Receives each known channel message and hands a new ChannelMessageHandler for it, with the view
 * model and AppSchedulers.defaultDispatcher, to ac.E_2.y.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import concurrency.AppSchedulers;
import to.telnetor.android.data.network.models.VideoStreamChannelMessage;

public final class MessageReceiver implements dc.j_2 {

    public final VideoStreamViewModel viewModel;

    public MessageReceiver(VideoStreamViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final Object a(Object obj, kotlin.coroutines.Continuation continuation) {
        // obj must be a VideoStreamChannelMessage.Known, or this cast throws.
        VideoStreamChannelMessage.Known known = (VideoStreamChannelMessage.Known)obj;
        VideoStreamViewModel viewModel = this.viewModel;
        ac.E_2.y(androidx.lifecycle.b0_2.k(viewModel), AppSchedulers.defaultDispatcher, null, new ChannelMessageHandler(viewModel, known, null), 2);
        // Returns after that single call; no result of the handler is read here.
        return Unit.INSTANCE;
    }
}
