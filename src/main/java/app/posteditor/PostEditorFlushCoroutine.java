/*
 * A suspendable block that calls notifyUnitChanged once on a PostUnitsEditor and returns Unit.
 * invoke casts its first argument to n1.u_2 and otherwise ignores it, then runs a fresh copy made
 * by create.
 */
package app.posteditor;

import post.draft.media.PostUnitsEditor;

import n1.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostEditorFlushCoroutine extends qa.i_2 implements Function2 {
    public final PostUnitsEditor editorState;

    public PostEditorFlushCoroutine(PostUnitsEditor postUnitsEditor, oa.c_2 continuation) {
        super(2, continuation);
        this.editorState = postUnitsEditor;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new PostEditorFlushCoroutine(this.editorState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PostEditorFlushCoroutine) create((u_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        this.editorState.notifyUnitChanged();
        return Unit.a;
    }
}
