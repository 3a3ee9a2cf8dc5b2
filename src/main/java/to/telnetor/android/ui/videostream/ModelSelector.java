/*
 * Suspend lambda that writes the captured ChatListBottomItemKey into the view model's
 * chatListBottomItemKey state and then completes at once.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.domain.interactors.ChatListBottomItemKey;

public final class ModelSelector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {

    public final VideoStreamViewModel viewModel;

    public final ChatListBottomItemKey selection;

    public ModelSelector(VideoStreamViewModel viewModel, ChatListBottomItemKey selection, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.selection = selection;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is not kept, because invokeSuspend needs only the captured view model
        // and selection.
        return new ModelSelector(this.viewModel, this.selection, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ModelSelector) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown first, so the state is written only on a successful resume.
        kotlin.ResultKt.throwOnFailure(obj);
        // Each run overwrites the current value, so the last ModelSelector to run decides what
        // stays stored.
        this.viewModel.chatListBottomItemKey.setValue(this.selection);
        return Unit.INSTANCE;
    }
}
