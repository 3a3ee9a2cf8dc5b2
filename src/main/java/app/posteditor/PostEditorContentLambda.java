/*
 * A two-argument callback that renders one part of PostEditorComposables for a view model, chosen
 * by switchIndex: 0 gives PostEditorContent, 1 gives PostEditorConfirmDialog and anything else
 * gives PostEditorFooter. The first argument is cast to m0.n and passed through. Each part gets
 * m0.b.D applied to the stored flags with bit 0 set.
 */
package app.posteditor;

import app.ui.post_editor.PostEditorComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel;

public final class PostEditorContentLambda implements Function2 {
    public final int switchIndex;
    public final PostEditorScreenViewModel viewModel;
    public final int flags;

    /**
     * The two-argument form always selects case 0.
     */
    public PostEditorContentLambda(PostEditorScreenViewModel viewModel, int i) {
        this.switchIndex = 0;
        this.viewModel = viewModel;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        m0.n composer = (m0.n) obj;
        Integer num = (Integer) obj2;
        switch (this.switchIndex) {
            case 0:
                // The Integer's value is unused, but a null second argument still throws
                // NullPointerException here, as intValue does in the other cases.
                num.getClass();
                // Example: stored flags of 6 become 6 | 1 = 7 before m0.b.D is applied.
                int changedFlags = m0.b.D(this.flags | 1);
                PostEditorComposables.PostEditorContent(this.viewModel, composer, changedFlags);
                return Unit.a;
            case 1:
                num.intValue();
                int changedFlags2 = m0.b.D(this.flags | 1);
                PostEditorComposables.PostEditorConfirmDialog(this.viewModel, composer, changedFlags2);
                return Unit.a;
            default:
                num.intValue();
                int changedFlags3 = m0.b.D(this.flags | 1);
                PostEditorComposables.PostEditorFooter(this.viewModel, composer, changedFlags3);
                return Unit.a;
        }
    }

    public PostEditorContentLambda(PostEditorScreenViewModel viewModel, int i, int i2) {
        this.switchIndex = i2;
        this.viewModel = viewModel;
        this.flags = i;
    }
}
