/*
 * Turns a VideoStreamViewModel into no-argument factories chosen by kind. Kind 0 builds its
 * initial state, 1 reads the scroll request, 2 returns the model, 3 reads the chat holder, 4 makes
 * a VideoStreamStateHub on the model's viewModelScope, and any other kind makes a MessageReceiver.
 */
package to.telnetor.android.ui.videostream;

import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.functions.Function0;

public final class VideoStreamViewModelProvider implements Function0 {
    public final int kind;
    public final VideoStreamViewModel viewModel;

    public VideoStreamViewModelProvider(VideoStreamViewModel model, int kind) {
        this.kind = kind;
        this.viewModel = model;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;

        switch (kind) {
            case 0:
                return this.viewModel.createInitialState();
            case 1:
                return this.viewModel.getScrollRequest().getValue();
            case 2:
                return this.viewModel;
            case 3:
                return this.viewModel.chatHolder.getValue();
            case 4:
                // Each call creates a new hub or receiver; nothing is cached between invocations.
                return new VideoStreamStateHub(ViewModelKt.getViewModelScope(this.viewModel));
            default:
                return new MessageReceiver(this.viewModel);
        }
    }
}
