/*
 * A zero-argument callback that reads from a MediaBlock, which must be an EditPostTextBlock or the
 * cast throws ClassCastException. switchIndex 0 returns state.t() itself; any other value returns
 * the nested a.b field of that same result.
 */
package app.posteditor;

import post.editor.EditPostTextBlock;
import post.editor.MediaBlock;

import kotlin.jvm.functions.Function0;

public final class PostEditorProviderLambda implements Function0 {
    public final MediaBlock holder;
    public final int switchIndex;

    public PostEditorProviderLambda(MediaBlock mediaBlock, int i) {
        this.switchIndex = i;
        this.holder = mediaBlock;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                return ((EditPostTextBlock) this.holder).state.t();
            default:
                return ((EditPostTextBlock) this.holder).state.t().a.b;
        }
    }
}
