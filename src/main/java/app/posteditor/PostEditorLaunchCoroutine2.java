/*
 * A suspendable block that takes an ac.B_2 value and hands it to ac.E_2.y twice. The first call
 * gets a PostEditorLoadCoroutine for the holder and editor. The second gets a
 * PostEditorCollectCoroutine that also carries mode. The ac.B_2 value arrives through create,
 * which stores it in savedInput on the new copy, and invokeSuspend reads it from there, so create
 * must run first, as invoke ensures.
 */
package app.posteditor;

import post.draft.media.PostUnitsEditor;

import post.editor.MediaBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostEditorLaunchCoroutine2 extends qa.i_2 implements Function2 {
    public Object savedInput;
    public final MediaBlock holder;
    public final PostUnitsEditor editorState;
    public final int mode;

    public PostEditorLaunchCoroutine2(int i, PostUnitsEditor postUnitsEditor, MediaBlock mediaBlock, oa.c_2 continuation) {
        super(2, continuation);
        this.holder = mediaBlock;
        this.editorState = postUnitsEditor;
        this.mode = i;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        PostUnitsEditor postUnitsEditor = this.editorState;
        PostEditorLaunchCoroutine2 coroutine = new PostEditorLaunchCoroutine2(this.mode, postUnitsEditor, this.holder, continuation);
        // If this field were not set, invokeSuspend would pass null to both ac.E_2.y calls.
        coroutine.savedInput = obj;
        return coroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PostEditorLaunchCoroutine2) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        ac.B_2 coroutineScope = (ac.B_2) this.savedInput;
        ac.E_2.y(coroutineScope, null, null, new PostEditorLoadCoroutine(this.holder, this.editorState, null), 3);
        ac.E_2.y(coroutineScope, null, null, new PostEditorCollectCoroutine(this.mode, this.editorState, this.holder, null), 3);
        return Unit.a;
    }
}
