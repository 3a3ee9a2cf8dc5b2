package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.domain.interactors.ChatListBottomItemKey;

/**
 * Sets the view model's chatListBottomItemKey to the selection it captured.
 */
public final class ModelSelector extends qa.i_2 implements Function2 {

    public final VideoStreamViewModel viewModel;

    public final ChatListBottomItemKey selection;

    public ModelSelector(VideoStreamViewModel viewModel, ChatListBottomItemKey selection, oa.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.selection = selection;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        // The scope argument is ignored, and each call gives a fresh instance with the same
        // viewModel and selection.
        return new ModelSelector(this.viewModel, this.selection, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ModelSelector) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspended = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // Sets the key in one step with no suspension point.
        this.viewModel.chatListBottomItemKey.setValue(this.selection);
        return Unit.INSTANCE;
    }
}
