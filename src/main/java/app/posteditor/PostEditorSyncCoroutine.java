/*
 * A suspendable block that decides whether an access editor is active, writes that flag into the
 * teaser editor's g state, and then invokes the view model's change listener. The flag is true
 * when the main access editor's e() is true. Otherwise it is true only when the deferred editor
 * holds focus and its own access editor's e() is true.
 */
package app.posteditor;

import app.access2.AccessEditorState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel;

public final class PostEditorSyncCoroutine extends qa.i_2 implements Function2 {
    public final PostEditorScreenViewModel viewModel;

    public PostEditorSyncCoroutine(PostEditorScreenViewModel viewModel, oa.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new PostEditorSyncCoroutine(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PostEditorSyncCoroutine) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean editing;
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        PostEditorScreenViewModel postEditorScreenViewModel = this.viewModel;
        if (postEditorScreenViewModel.getAccessEditor().e()) {
            editing = true;
        } else {
            AccessEditorState deferredAccessEditor = postEditorScreenViewModel.getDeferredAccessEditor();
            // && short-circuits, so the deferred accessEditor.e() is called only while hasFocus is
            // true. Example: hasFocus false yields false without calling it.
            editing = ((Boolean) deferredAccessEditor.hasFocus.getValue()).booleanValue() && deferredAccessEditor.accessEditor.e();
        }
        postEditorScreenViewModel.getTeaserEditor().g.setValue(Boolean.valueOf(editing));
        postEditorScreenViewModel.changeListener.invoke();
        return Unit.a;
    }
}
