/*
 * Suspend predicate over a ReactionsUiState that ignores the state and answers from the captured
 * ReactionsController. It is true only when the controller is not expanded and selectedType is
 * null. create discards its first argument, so each call reads the controller's fields as they
 * stand when it runs.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.reactions2.ReactionsUiState;
import oa.Continuation;
import qa.SuspendLambda;

public final class ReactionsLoadCoroutine extends SuspendLambda implements Function2 {
    public final ReactionsController $viewModel;

    public ReactionsLoadCoroutine(ReactionsController controller, Continuation continuation) {
        this.$viewModel = controller;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReactionsLoadCoroutine(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReactionsLoadCoroutine) create((ReactionsUiState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        O5.e_2.Y(obj);
        ReactionsController controller = this.$viewModel;
        // Example: expanded false and no selectedType give true, while either condition failing
        // gives false.
        return !controller.expanded && controller.selectedType == null;
    }
}
