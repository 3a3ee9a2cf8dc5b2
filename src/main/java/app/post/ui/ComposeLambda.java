/*
 * Composable callback that captures one object and one boolean and, when invoked with a Composer,
 * forwards both to one of five composables chosen by kind. The two constructors only differ in
 * argument order and set the same fields. The target is cast to a different type in each branch,
 * so a kind must be paired with a target of the matching type or the cast fails.
 */
package app.post.ui;

import app.blog.model.RepliesAnchor;
import app.profile.compose.VideoStreamViews;
import app.sync.flow.FlowComposables;
import app.theme.AppThemeKt;
import app.ui.post_editor.PostEditorComposables;
import nav.NavController;
import flow.FlowItem;
import lambdas.AnimationSpec;
import modifiers.Modifier3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;

public final class ComposeLambda implements Function2 {
    public final Object target;
    public final boolean flag;
    /**
     * Selects the branch in invoke: 0 to 3 pick a named composable, and any other value falls to
     * SubscribeLabel.
     */
    public final int kind;

    public ComposeLambda(Object target, boolean flag, int unused, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public ComposeLambda(boolean flag, Object target, int unused, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object changedValue) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Number) changedValue).intValue();
        switch (kind) {
            case 0:
                // The caller's changed value is unboxed and dropped; each callee gets the mask
                // from updateChangedFlags instead.
                int changed = ComposableLambdas.updateChangedFlags(1);
                CommentComposablesKt.CommentDivider((RepliesAnchor) target, flag, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = ComposableLambdas.updateChangedFlags(1);
                FlowComposables.renderFlowItem((FlowItem) target, flag, composer, changed2);
                return Unit.INSTANCE;
            case 2:
                int changed3 = ComposableLambdas.updateChangedFlags(1);
                PostEditorComposables.ToggleLabelButton((NavController) target, flag, composer, changed3);
                return Unit.INSTANCE;
            case 3:
                int changed4 = ComposableLambdas.updateChangedFlags(1);
                // In this branch the boolean is passed before the target, unlike the three
                // branches above.
                AppThemeKt.ProvideAppTheme(flag, (AnimationSpec) target, composer, changed4);
                return Unit.INSTANCE;
            default:
                // This branch passes 49 rather than 1 to updateChangedFlags, so SubscribeLabel
                // receives a different mask from the other branches.
                int changed5 = ComposableLambdas.updateChangedFlags(49);
                VideoStreamViews.SubscribeLabel(flag, (Modifier3) target, composer, changed5);
                return Unit.INSTANCE;
        }
    }
}
