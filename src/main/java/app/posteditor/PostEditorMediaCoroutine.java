/*
 * A suspendable block that reacts to a boolean state and the editor's selected media type. While
 * the state holds false, a text selection calls i_2.a on the handler, and any other type clears
 * the editor's selection at cursor.h(). When the state is true it does nothing. All three cases
 * return Unit.
 */
package app.posteditor;

import post.draft.media.PostUnitsEditor;

import D0.i_2;

import to.telnetor.android.data.network.models.MediaType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostEditorMediaCoroutine extends qa.i_2 implements Function2 {
    public final PostUnitsEditor editorState;
    public final i_2 mediaHandler;
    public final m0.Z0 mediaTypeState;

    public PostEditorMediaCoroutine(PostUnitsEditor postUnitsEditor, i_2 handler, m0.Z0 state, oa.c_2 continuation) {
        super(2, continuation);
        this.editorState = postUnitsEditor;
        this.mediaHandler = handler;
        this.mediaTypeState = state;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new PostEditorMediaCoroutine(this.editorState, this.mediaHandler, this.mediaTypeState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PostEditorMediaCoroutine) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        m0.Z0 state = this.mediaTypeState;
        // The state is read once here and again in the else branch. Example: false with
        // MediaType.text runs only this branch, while false with any non-text type reaches
        // clearSelection. A null state value throws NullPointerException on booleanValue.
        if (!((Boolean) state.getValue()).booleanValue() && ((MediaType) this.editorState.selectedType.getValue()) == MediaType.text) {
            i_2.a(this.mediaHandler);
        } else if (!((Boolean) state.getValue()).booleanValue()) {
            PostUnitsEditor postUnitsEditor = this.editorState;
            postUnitsEditor.clearSelection(postUnitsEditor.cursor.h());
        }
        return Unit.a;
    }
}
