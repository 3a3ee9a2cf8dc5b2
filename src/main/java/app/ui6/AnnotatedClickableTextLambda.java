/*
 * Captures every argument of one TextFieldComposables.AnnotatedClickableText call so invoke can
 * repeat that call with whatever Composer it receives; the second argument must be an Integer or
 * the cast throws.
 */
package app.ui6;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.text.entity.TextFieldComposables;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.AnnotatedString;

import androidx.compose.ui.Modifier;
public final class AnnotatedClickableTextLambda implements Function2 {
    public final Modifier modifier;
    public final long color;
    public final TextStyle style;
    public final AnnotatedString text;
    public final boolean softWrap;
    public final int minLines;
    public final int maxLines;
    public final Map links;
    /**
     * The flags word recorded for the captured call; invoke sets bit 0 on it again for each
     * replay.
     */
    public final int changed;
    public final Function1 onClick;
    public final Function1 onLongClick;

    /**
     * maxLines comes before minLines here and in the call; both are ints, so swapping them would
     * still compile and silently change line limits.
     */
    public AnnotatedClickableTextLambda(AnnotatedString text, Modifier modifier, long color,
                                        TextStyle style, boolean softWrap, int maxLines, int minLines, Map links,
                                        Function1 onClick, Function1 onLongClick, int changed) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.style = style;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.links = links;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // OR-ing 1 sets the force bit, so the replayed composable runs instead of skipping on
        // unchanged arguments; updateChangedFlags then adapts the remaining per-argument bits for
        // the restart.
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        TextFieldComposables.AnnotatedClickableText(this.text, this.modifier, this.color, this.style,
                this.softWrap, this.maxLines, this.minLines, this.links,
                this.onClick, this.onLongClick, composer, changed1);
        // Function2 must return a value, so the replay ends with Unit.
        return Unit.INSTANCE;
    }
}
