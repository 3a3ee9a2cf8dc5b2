/*
 * Compose content lambda that redraws a post unit using the post unit, modifier and changed bits
 * it captured. The kind set at construction chooses the renderer. The composer arrives as the
 * first argument, and the second argument is unboxed but not otherwise read.
 */
package app.cast2;

import app.compose.ComposableLambdas;
import androidx.compose.runtime.Composer;
import app.file.PostMediaRenderer;
import app.ui.content.AppHelpers;
import app.ui.modifier.Modifier3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.db.entities.PostUnit;

public final class PostUnitAction implements Function2 {
    public final int kind;
    public final Modifier3 modifier;
    public final int changed;
    public final PostUnit postUnit;

    /**
     * The third argument is stored as changed and the fourth as kind, so callers must pass them in
     * that order.
     */
    public PostUnitAction(PostUnit postUnit, Modifier3 modifier3, int i, int i2) {
        this.kind = i2;
        this.postUnit = postUnit;
        this.modifier = modifier3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Kinds 0, 1 and 2 draw through AppHelpers.PostUnitContent. Kind 3 and any other value
        // draw the post text through PostMediaRenderer.
        switch (i) {
            case 0:
                int i2 = this.changed;
                // OR-ing 1 sets the lowest changed bit before updateChangedFlags, so captured bits
                // 4 become 5 and 5 stays 5.
                AppHelpers.PostUnitContent(this.postUnit, this.modifier, composer, ComposableLambdas.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            case 1:
                int i3 = this.changed;
                AppHelpers.PostUnitContent(this.postUnit, this.modifier, composer, ComposableLambdas.updateChangedFlags(i3 | 1));
                return Unit.INSTANCE;
            case 2:
                int i4 = this.changed;
                AppHelpers.PostUnitContent(this.postUnit, this.modifier, composer, ComposableLambdas.updateChangedFlags(i4 | 1));
                return Unit.INSTANCE;
            case 3:
                int i5 = this.changed;
                PostMediaRenderer.renderPostText(this.postUnit, this.modifier, composer, ComposableLambdas.updateChangedFlags(i5 | 1));
                return Unit.INSTANCE;
            default:
                int i6 = this.changed;
                PostMediaRenderer.renderPostText(this.postUnit, this.modifier, composer, ComposableLambdas.updateChangedFlags(i6 | 1));
                return Unit.INSTANCE;
        }
    }
}
