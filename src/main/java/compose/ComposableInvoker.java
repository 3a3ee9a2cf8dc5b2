/*
 * Stores the arguments for a deferred composable call and forwards them when Compose invokes it
 * with a Composer. The constructor used sets kind: 0 renders a PostUnitBlock through QueryFactory,
 * and 1 renders a web embed through PostMediaRenderer. Both kinds share the same fields, so what
 * each field means depends on kind.
 */
package compose;

import app.dispatch2.QueryFactory;
import app.file.PostMediaRenderer;
import app.webview.WebViewListener;
import androidx.compose.runtime.Composer;
import post.editor.PostUnitBlock;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Invokes one of two composables, chosen by kind.
 */
public final class ComposableInvoker implements Function2 {
    public final int kind;
    public final int changed;
    /**
     * Holds a Function0 for kind 0 and a WebViewListener for kind 1; invoke casts it back to the
     * matching type.
     */
    public final Object onAction;
    public final Function1 onChange;
    /**
     * Holds a PostUnitBlock for kind 0 and the String text for kind 1.
     */
    public final Object state;
    public final int flags;
    public final Modifier style;
    public final boolean enabled;

    public ComposableInvoker(int changed, PostUnitBlock postUnitBlock, Function0 onAction, Function1 onChange, Modifier style, boolean enabled, int flags) {
        this.kind = 0;
        this.changed = changed;
        this.state = postUnitBlock;
        this.onAction = onAction;
        this.onChange = onChange;
        this.style = style;
        this.enabled = enabled;
        this.flags = flags;
    }

    public ComposableInvoker(String text, Modifier style, WebViewListener webViewListener, Function1 onChange, boolean enabled, int changed, int flags) {
        this.kind = 1;
        this.state = text;
        this.style = style;
        this.onAction = webViewListener;
        this.onChange = onChange;
        this.enabled = enabled;
        this.changed = changed;
        this.flags = flags;
    }

    /**
     * The Integer argument is unboxed only as a cast check and its value is ignored. Any kind
     * other than 0 takes the web-embed branch.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Kind 0 ORs 1 into flags and passes changed as the first argument. Kind 1 does
                // the reverse: it ORs 1 into changed and passes flags last, so these two fields
                // swap roles between the constructors.
                int updatedFlags = m0.b.updateChangedFlags(this.flags | 1);
                QueryFactory.renderPostUnitBlock(this.changed, (PostUnitBlock) this.state, (Function0) this.onAction, this.onChange, this.style, this.enabled, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                String text = (String) this.state;
                WebViewListener webViewListener = (WebViewListener) this.onAction;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags2 = m0.b.updateChangedFlags(this.changed | 1);
                PostMediaRenderer.renderWebEmbed(text, this.style, webViewListener, this.onChange, this.enabled, composer2, updatedFlags2, this.flags);
                return Unit.INSTANCE;
        }
    }
}
