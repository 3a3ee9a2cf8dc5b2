/*
 * Wraps one string as a function of a Composer and an Integer, and draws that string with one of
 * six text composables chosen by a fixed variant number. The constructor stores the text and the
 * variant. invoke casts the first argument to Composer, reads the Integer without using its value,
 * and picks a branch by variant. Every branch returns Unit.INSTANCE.
 */
package app.feed2;

import androidx.compose.runtime.Composer;
import app.common.ResultKt;
import app.services.AppServices;
import app.ui.compose2.UiHelpers;
import app.ui.content.ContentTexts;
import app.ui.post_editor.PostEditorComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    public final int variant;
    public final String text;

    public ActionLambda(String str, int flags, int variant) {
        this.variant = variant;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Variants 0 to 4 pick CaptionText, LabelText, ContentText, EditorText and StatusText. Any
        // other value, negatives included, falls to InfoText. Each branch passes m0.b.D(1) as the
        // last argument.
        switch (variant) {
            case 0: {
                int i = m0.b.D(1);
                UiHelpers.CaptionText(this.text, composer, i);
                return Unit.INSTANCE;
            }
            case 1: {
                int i = m0.b.D(1);
                UiHelpers.LabelText(this.text, composer, i);
                return Unit.INSTANCE;
            }
            case 2: {
                int i = m0.b.D(1);
                ContentTexts.ContentText(this.text, composer, i);
                return Unit.INSTANCE;
            }
            case 3: {
                int i = m0.b.D(1);
                PostEditorComposables.EditorText(this.text, composer, i);
                return Unit.INSTANCE;
            }
            case 4: {
                int i = m0.b.D(1);
                AppServices.StatusText(this.text, composer, i);
                return Unit.INSTANCE;
            }
            default: {
                int i = m0.b.D(1);
                ResultKt.InfoText(this.text, composer, i);
                return Unit.INSTANCE;
            }
        }
    }
}
