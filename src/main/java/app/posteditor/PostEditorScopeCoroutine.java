/*
 * A suspendable block that, when run, passes b0_2.k of the view model,
 * AppSchedulers.mainDispatcher and a new PostEditorInitCoroutine2 to ac.E_2.y. It then returns
 * Unit without using anything that call returns. invoke builds a fresh copy through create and
 * runs it.
 */
package app.posteditor;

import androidx.lifecycle.b0_2;

import concurrency.AppSchedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel;

public final class PostEditorScopeCoroutine extends qa.i_2 implements Function2 {
    public final PostEditorScreenViewModel viewModel;

    public PostEditorScopeCoroutine(PostEditorScreenViewModel viewModel, oa.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new PostEditorScopeCoroutine(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PostEditorScopeCoroutine) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        PostEditorScreenViewModel postEditorScreenViewModel = this.viewModel;
        ac.E_2.y(b0_2.k(postEditorScreenViewModel), AppSchedulers.mainDispatcher, null, new PostEditorInitCoroutine2(postEditorScreenViewModel, null), 2);
        return Unit.a;
    }
}
