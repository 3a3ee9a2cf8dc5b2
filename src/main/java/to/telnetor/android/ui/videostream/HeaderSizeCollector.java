/*
 * Suspend lambda that, when it runs, creates an Animatable starting at 0 and stores a
 * GraphicsLayerBlock wrapping it in headerState. It then launches FadeInAnimation on that same
 * Animatable in the captured scope. The stored block and the launched animation share one
 * Animatable instance.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderSizeCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {

    /**
     * Coroutine scope supplied to create; invokeSuspend launches the animation in it.
     */
    public Object scope;

    public final androidx.compose.runtime.MutableState headerState;

    public final Message viewModel;

    public HeaderSizeCollector(androidx.compose.runtime.MutableState headerState, Message message2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.headerState = headerState;
        this.viewModel = message2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        HeaderSizeCollector viewModel2 = new HeaderSizeCollector(this.headerState, this.viewModel, continuation);
        // The scope is kept on the new instance, which is the one invokeSuspend runs on.
        viewModel2.scope = obj;
        return viewModel2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HeaderSizeCollector) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        androidx.compose.animation.core.Animatable animatable = androidx.compose.animation.core.AnimatableKt.Animatable$default(0.0f, 0.0f, 2, null);
        // Mode 1 is chosen when the message's author is the current user, and mode 2 otherwise.
        this.headerState.setValue(this.viewModel.isAuthorCurrentUser ? new GraphicsLayerBlock(animatable, 1) : new GraphicsLayerBlock(animatable, 2));
        // headerState is set before this launch, so the block already exists when FadeInAnimation
        // is started.
        kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, (Function2) new FadeInAnimation(animatable), 3, null);
        return Unit.INSTANCE;
    }
}
