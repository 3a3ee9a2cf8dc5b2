/*
 * Recompose callback with two forms chosen by the constructor. Kind 0 calls PostUnitCard again for
 * a list item with id, callback and modifier. Kind 1 calls ShowContentImage again for a source
 * string with id, modifier and an image setting. target and handler are untyped slots whose types
 * depend on kind and are cast back in invoke.
 */
package app.ui.paging;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.report.ui.SubscriptionUiKt;

public final class PlayerContent implements Function2 {
    public final int kind;
    public final long id;
    public final Object target;
    public final Object handler;
    public final androidx.compose.ui.Modifier modifier;

    /**
     * Builds kind 0, where target holds the item and handler the Function1 callback.
     */
    public PlayerContent(VideosListItem item, long id, Function1 callback, androidx.compose.ui.Modifier modifier, int flags) {
        this.kind = 0;
        this.target = item;
        this.id = id;
        this.handler = callback;
        this.modifier = modifier;
    }

    /**
     * Builds kind 1, where target holds the source string and handler the V0.j_2 setting. The
     * argument order differs from the order in which they are passed on.
     */
    public PlayerContent(String source, long id, androidx.compose.ui.Modifier modifier, V0.j_2 imageSetting, int flags) {
        this.kind = 1;
        this.target = source;
        this.id = id;
        this.modifier = modifier;
        this.handler = imageSetting;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch(this.kind) {
            case 0: {
                // These casts hold only because each constructor pairs its kind with matching slot
                // contents, and a mismatch would throw ClassCastException.
                VideosListItem item = (VideosListItem)this.target;
                Function1 callback = (Function1)this.handler;
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // Kind 0 always passes flags derived from the constant 1, not from the composer's
                // changed argument.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                VideosComposablesKt.PostUnitCard(item, this.id, callback, this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                String source = (String)this.target;
                V0.j_2 imageSetting = (V0.j_2)this.handler;
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // Kind 1 passes a fixed flag constant through updateChangedFlags instead of any
                // captured or incoming value.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(0xD81);
                SubscriptionUiKt.ShowContentImage(source, this.id, this.modifier, imageSetting, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
