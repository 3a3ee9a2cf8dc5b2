/*
 * Collects String values from a flow. For each one, it wraps the value and the view model in a
 * StreamUrlProvider and passes it to channel.b. Kind 0 gives the provider mode 0, and any other
 * kind gives mode 1. It returns Unit without suspending.
 */
package to.telnetor.android.ui.videostream;

import Zj.x_2;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VideoStreamChatCollector implements FlowCollector {
    public final int kind;
    public final x_2 channel;
    public final VideoStreamViewModel viewModel;

    public VideoStreamChatCollector(x_2 channel, VideoStreamViewModel viewModel, int kind) {
        this.kind = kind;
        this.channel = channel;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        int kind = this.kind;

        switch (kind) {
            case 0:
                // A value that is not a String or null makes this cast throw ClassCastException.
                channel.b(new StreamUrlProvider((String) value, viewModel, 0));
                return Unit.INSTANCE;
            default:
                channel.b(new StreamUrlProvider((String) value, viewModel, 1));
                return Unit.INSTANCE;
        }
    }
}
