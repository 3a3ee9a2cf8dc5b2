/*
 * Receives VideoStreamChannelMessage.Known values and, by message type, passes a matching handler
 * to ac.E_2.y on the session's scope. StreamStart and an online StreamOnlineStatus use the main
 * dispatcher; StreamEnd passes no dispatcher. Other messages and offline status updates are
 * ignored, and Unit is returned in every case.
 */
package app.author.coroutines;

import concurrency.AppSchedulers;
import kotlin.Unit;
import to.telnetor.android.data.network.models.VideoStreamChannelMessage;
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel;

public final class StreamEventCollector implements dc.j_2 {
    /**
     * Supplies the scope and view model read on each call, and is handed on to the subscription
     * and stats loaders.
     */
    public final AuthorSession outer;

    public StreamEventCollector(AuthorSession authorSession) {
        this.outer = authorSession;
    }

    @Override
    public final Object a(Object value, oa.c_2 continuation) {
        // Any value that is not a Known makes this cast throw ClassCastException.
        VideoStreamChannelMessage.Known message = (VideoStreamChannelMessage.Known) value;
        ac.B_2 scope = this.outer.scope;
        AuthorViewModel viewModel = this.outer.viewModel;
        if (message instanceof VideoStreamChannelMessage.StreamStart) {
            ac.E_2.y(scope, AppSchedulers.mainDispatcher, null, new StreamStartHandler(viewModel, message, null), 2);
        } else if (message instanceof VideoStreamChannelMessage.StreamOnlineStatus) {
            if (((VideoStreamChannelMessage.StreamOnlineStatus) message).isOnline()) {
                ac.E_2.y(scope, AppSchedulers.mainDispatcher, null, new AuthorSubscriptionLoader(viewModel, this.outer, null), 2);
            }
        } else if (message instanceof VideoStreamChannelMessage.StreamEnd) {
            ac.E_2.y(scope, null, null, new AuthorStatsLoader(viewModel, this.outer, null), 3);
        }
        return Unit.INSTANCE;
    }
}
