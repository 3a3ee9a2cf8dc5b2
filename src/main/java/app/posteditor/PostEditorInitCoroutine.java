/*
 * A suspendable block that calls saveDraft on the view model once and returns Unit. invoke runs a
 * fresh copy built by create for the given continuation, ignoring its first argument after a cast
 * to Unit.
 */
package app.posteditor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel;

public final class PostEditorInitCoroutine extends qa.i_2 implements Function2 {
    public final PostEditorScreenViewModel viewModel;

    public PostEditorInitCoroutine(PostEditorScreenViewModel viewModel, oa.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new PostEditorInitCoroutine(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PostEditorInitCoroutine) create((Unit) obj, (oa.c_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        this.viewModel.saveDraft();
        return Unit.a;
    }
}
