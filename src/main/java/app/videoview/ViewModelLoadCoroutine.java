/*
 * Runs one database task for a VkVideoViewModel and returns whatever the database's execute call
 * returns as the coroutine's result.
 */
package app.videoview;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.videoview.VkVideoViewModel;

public final class ViewModelLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VkVideoViewModel viewModel;

    public ViewModelLoadCoroutine(VkVideoViewModel vkVideoViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = vkVideoViewModel;
    }

    /**
     * Ignores the scope argument and carries only the view model into the new instance.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ViewModelLoadCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ViewModelLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(
                Unit.INSTANCE);
    }

    /**
     * Builds a fresh DbQueryTask with 0 and the view model on each run; the body itself contains
     * no suspension point.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return this.viewModel.database.execute(new DbQueryTask(0, this.viewModel));
    }
}
