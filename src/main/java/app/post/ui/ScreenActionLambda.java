/*
 * Composable callback that captures a single no-argument action and, on invoke, passes it with the
 * Composer to a composable picked by kind. There are twelve branches but eleven distinct targets,
 * because two kinds share one screen. The caller's changed value is read and dropped in every
 * branch, and each callee receives updateChangedFlags(1), so the mask it sees does not depend on
 * what changed.
 */
package app.post.ui;

import app.ui.helpers.AppHelpers;
import app.ui.common.LinearBarcodeWriter;
import app.ui.content.ContentComposables;
import app.storage.select.StorageSelectScreenKt;
import app.report.ui.UiComponentsKt;
import app.ui.post_editor.PostEditorComposables;
import app.country.AuthScreenComponents;
import uicommon.MediaUnitViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;

public final class ScreenActionLambda implements Function2 {
    public final Function0 action;
    /**
     * Kinds 0 to 10 have their own branch; any other value, negatives included, falls through to
     * EmptyState.
     */
    public final int kind;

    public ScreenActionLambda(Function0 action, int unused, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object changedValue) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Number) changedValue).intValue();
        switch (kind) {
            case 0:
                // The action is the only captured value, so each composable below receives the
                // same callback whatever it draws.
                int changed = ComposableLambdas.updateChangedFlags(1);
                AppHelpers.PostsFeedItem(action, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = ComposableLambdas.updateChangedFlags(1);
                PostEditorComposables.ListDivider(action, composer, changed2);
                return Unit.INSTANCE;
            case 2:
                int changed3 = ComposableLambdas.updateChangedFlags(1);
                ContentComposables.ContentPlaceholder(action, composer, changed3);
                return Unit.INSTANCE;
            case 3:
                int changed4 = ComposableLambdas.updateChangedFlags(1);
                PostEditorComposables.AudioQueueScreen(action, composer, changed4);
                return Unit.INSTANCE;
            case 4:
                int changed5 = ComposableLambdas.updateChangedFlags(1);
                AuthScreenComponents.VariantSelector(action, composer, changed5);
                return Unit.INSTANCE;
            // Kinds 5 and 6 both render LoginVariantScreen with identical arguments, so they
            // produce the same output.
            case 5:
                int changed6 = ComposableLambdas.updateChangedFlags(1);
                AppHelpers.LoginVariantScreen(action, composer, changed6);
                return Unit.INSTANCE;
            case 6:
                int changed7 = ComposableLambdas.updateChangedFlags(1);
                AppHelpers.LoginVariantScreen(action, composer, changed7);
                return Unit.INSTANCE;
            case 7:
                int changed8 = ComposableLambdas.updateChangedFlags(1);
                LinearBarcodeWriter.PrivacySettingsBanner(action, composer, changed8);
                return Unit.INSTANCE;
            case 8:
                int changed9 = ComposableLambdas.updateChangedFlags(1);
                StorageSelectScreenKt.StorageSelectScreen(action, composer, changed9);
                return Unit.INSTANCE;
            // Kinds 9 and 10 both draw from MediaUnitViews: 9 the reload button and 10 the
            // secondary button.
            case 9:
                int changed10 = ComposableLambdas.updateChangedFlags(1);
                MediaUnitViews.reloadButton(action, composer, changed10);
                return Unit.INSTANCE;
            case 10:
                int changed11 = ComposableLambdas.updateChangedFlags(1);
                MediaUnitViews.secondaryButton(action, composer, changed11);
                return Unit.INSTANCE;
            // Covers 11 and every value outside 0 to 10.
            default:
                int changed12 = ComposableLambdas.updateChangedFlags(1);
                UiComponentsKt.EmptyState(action, composer, changed12);
                return Unit.INSTANCE;
        }
    }
}
