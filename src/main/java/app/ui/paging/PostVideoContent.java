/*
 * Composable content with two forms chosen by the constructor. Kind 0 draws a PostUnitCard for a
 * list item inside a clickable modifier, and its click action is kept across passes and rebuilt
 * when the item, screen host or nav controller changes. Kind 1 calls N1_2.a with a resource loaded
 * through X3.g_2.g1 and postId, then shows an OptionsMenu over the OptionsModel's options with a
 * selection callback kept across passes against onAction. model and details are untyped slots
 * whose types depend on kind.
 */
package app.ui.paging;

import app.actions.ActionLambda;
import app.callbacks.CallbackLambda;
import app.host.ScreenHost;
import app.locals.AppLocals;
import app.menus.MenusKt;
import app.options.OptionsModel;

import app.core.N1_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import m0.m_2;

public final class PostVideoContent implements Function2 {
    public final int kind;
    public final long postId;
    public final Object details;
    public final Function1 onAction;
    public final Object model;

    /**
     * Builds kind 1, where model is the menu's MutableState and details the OptionsModel.
     */
    public PostVideoContent(long postId, MutableState model, OptionsModel details, Function1 onAction) {
        this.kind = 1;
        this.postId = postId;
        this.model = model;
        this.details = details;
        this.onAction = onAction;
    }

    /**
     * Builds kind 0, where model is the list item, which invoke allows to be null, and details the
     * NavHostController.
     */
    public PostVideoContent(VideosListItem model, long postId, Function1 onAction, androidx.navigation.NavHostController details) {
        this.kind = 0;
        this.model = model;
        this.postId = postId;
        this.onAction = onAction;
        this.details = details;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)composerArg;
                int changed = ((Number)changedArg).intValue();
                androidx.navigation.NavHostController navController = (androidx.navigation.NavHostController)this.details;
                VideosListItem item = (VideosListItem)this.model;
                // As in the other content lambdas, the body runs unless the low two bits of
                // changed are 2 and B() is true. In that case only S() is called and the remember
                // group below is not touched.
                if((changed & 3) == 2 && (((ComposerImpl)composer).B())) {
                    ((ComposerImpl)composer).S();
                }
                else {
                    ComposerImpl impl = (ComposerImpl)composer;
                    // A different host makes inputsChanged true, so the click action is rebuilt
                    // with it.
                    ScreenHost host = (ScreenHost)impl.j(AppLocals.localScreenHost);
                    VideosListItem current = (VideosListItem)this.model;
                    // Clicks are enabled only for a present item whose post has access. For
                    // example, an item with getHasAccess false is still drawn but ignores clicks,
                    // and a null item is still passed to PostUnitCard.
                    boolean enabled = current != null && current.post.getHasAccess();
                    f1.h_2 role = new f1.h_2(0);
                    impl.startReplaceGroup(-1746271574);
                    // The single bar does not short-circuit, so all three comparisons run on every
                    // pass even when an earlier one already reports a change.
                    boolean inputsChanged = impl.h(item) | impl.f(host) | impl.h(navController);
                    Object remembered = impl.M();
                    // Recreate the click action only when one of its inputs changed
                    if(inputsChanged || remembered == m_2.a) {
                        // The new action captures the current item, host and controller, which is
                        // why any change to them must trigger a rebuild.
                        remembered = new ActionLambda(item, host, navController, 7);
                        impl.j0(remembered);
                    }

                    Function0 clickAction = (Function0)remembered;
                    impl.endReplaceGroup();
                    // The clickable modifier starts from y0.p_2.a and carries the enabled flag,
                    // the role and the stored click action.
                    androidx.compose.ui.Modifier clickable = androidx.compose.foundation.a_2.f(y0.p_2.a, enabled, null, role, clickAction, 10);
                    // The card receives the onAction callback directly, not through a remembered
                    // wrapper, and gets flags 0.
                    VideosComposablesKt.PostUnitCard(current, this.postId, this.onAction, clickable, impl, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)composerArg;
                // Same skip check as kind 0: the low two bits equal to 2 and B() true skip the
                // whole body.
                if((((((Number)changedArg)).intValue()) & 3) == 2 && (((ComposerImpl)composer).B())) {
                    ((ComposerImpl)composer).S();
                }
                else {
                    // postId is passed here as the fourth argument, next to constant flag
                    // arguments.
                    N1_2.a(X3.g_2.g1(0x7F080A97, 0, composer), null, null, this.postId, composer, 48, 4);
                    MutableState state = (MutableState)this.model;
                    // Options are read from the OptionsModel on every pass that is not skipped.
                    List options = ((OptionsModel)this.details).options;
                    ComposerImpl impl = (ComposerImpl)composer;
                    impl.startReplaceGroup(5004770);
                    Function1 callback = this.onAction;
                    boolean callbackChanged = impl.f(callback);
                    Object remembered = impl.M();
                    // A new CallbackLambda(callback, 20) is made only when onAction differs from
                    // what f compared it against or the slot equals m_2.a. Otherwise the menu gets
                    // the same selection callback object.
                    if((callbackChanged) || (remembered == m_2.a)) {
                        remembered = new CallbackLambda(callback, 20);
                        impl.j0(remembered);
                    }

                    Function1 selectAction = (Function1)remembered;
                    impl.endReplaceGroup();
                    // The menu gets the captured state, the options and the stored callback, with
                    // the other parameters left at constants or null.
                    MenusKt.OptionsMenu(state, options, null, selectAction, null, 0L, null, null, impl, 6, 0xF4);
                }

                return Unit.INSTANCE;
            }
        }
    }
}
