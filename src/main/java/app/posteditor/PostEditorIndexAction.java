/*
 * A zero-argument callback that inserts a text unit into a PostUnitsEditor at a fixed index.
 * switchIndex 0 passes true as insertTextUnit's second argument; any other value passes false.
 * Both branches return Unit.
 */
package app.posteditor;

import post.draft.media.PostUnitsEditor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostEditorIndexAction implements Function0 {
    public final PostUnitsEditor editorState;
    public final int index;
    public final int switchIndex;

    /**
     * The index comes before the switch value: (editor, 3, 0) inserts at 3 with true.
     */
    public PostEditorIndexAction(PostUnitsEditor postUnitsEditor, int i, int i2) {
        this.switchIndex = i2;
        this.editorState = postUnitsEditor;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                int i = this.index;
                this.editorState.insertTextUnit(i, true);
                return Unit.a;
            default:
                int i2 = this.index;
                this.editorState.insertTextUnit(i2, false);
                return Unit.a;
        }
    }
}
