/*
 * Coroutine body that wraps postText in an OpenFile and sets it on the view model's mutableDismiss
 * holder. RequestClosePip writes CloseRequest to the same holder, so whichever runs last sets the
 * value. The body completes without suspending.
 */
package app.events2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl;

public final class ShowPostTextDialog extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LoggedInRootViewModelImpl viewModel;
    public final String postText;

    public ShowPostTextDialog(LoggedInRootViewModelImpl loggedInRootViewModelImpl, String str, Continuation continuation) {
        super(2, continuation);
        viewModel = loggedInRootViewModelImpl;
        postText = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The copy keeps the view model and the text; the scope argument is not kept.
        return new ShowPostTextDialog(viewModel, postText, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke always starts a fresh copy, so each call posts a new OpenFile.
        return ((ShowPostTextDialog) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption rethrows here before anything is posted.
        ResultKt.throwOnFailure(result);
        OpenFile event = new OpenFile(postText);
        viewModel.mutableDismiss.setValue(event);
        return Unit.INSTANCE;
    }
}
