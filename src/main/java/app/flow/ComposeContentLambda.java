/*
 * A composable content lambda that draws a root box and, while a shared flag is true, the fragment
 * host after it. On each composition it gets a remembered StateHolder. It adds a handler to a base
 * modifier only when the holder's state has a value. It then passes the modifier, together with a
 * RootBoxContent built from the captured fields, to the outer layout call. The captured
 * MutableState also goes to RootBoxContent.
 */
package app.flow;

import app.videoview.StateHolder;
import app.videoview.VideoViewKt;
import app.lambda.SwitchLambda;
import app.jobs.NavBarState;
import app.outline.ComposerOutline;
import app.player3.SwipeController;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
public final class ComposeContentLambda implements Function2 {
    public final MutableState fragmentShown;
    public final float size;
    public final Object content;
    public final float spacing;
    public final SwipeController swipeController;
    public final String title;
    public final NavBarState navBarState;
    public final String label;

    public ComposeContentLambda(MutableState fragmentShown, float f, Object content, float f2, SwipeController swipeController, String title, NavBarState navBarState, String label) {
        this.fragmentShown = fragmentShown;
        this.size = f;
        this.content = content;
        this.spacing = f2;
        this.swipeController = swipeController;
        this.title = title;
        this.navBarState = navBarState;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the changed mask equal 2 (a mask of 6 gives 6 & 3 = 2) and the
        // composer reports skipping, the group is skipped and Unit is returned before anything
        // below runs.
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        float f = VideoViewKt.CONTROL_SIZE_LARGE;
        Object M = ComposerOutline.rememberInGroups(composerImpl2, 1882016364, 1849434622);
        m0.V_2 empty = m0.m_2.a;
        // If the remembered slot equals m0.m_2.a, a new StateHolder is created and passed to j0.
        // Otherwise the earlier holder is reused.
        if (M == empty) {
            M = new StateHolder();
            composerImpl2.j0(M);
        }
        StateHolder stateHolder = (StateHolder) M;
        // These two ends have no matching start in this method, so they close groups opened inside
        // rememberInGroups with the two keys above. Starts and ends must stay balanced.
        composerImpl2.endReplaceGroup();
        composerImpl2.endReplaceGroup();
        composerImpl2.startReplaceGroup(834427911);
        Modifier modifier = androidx.compose.foundation.layout.d_2.c;
        E0.c_2 value = (E0.c_2) stateHolder.state.getValue();
        composerImpl2.startReplaceGroup(834432097);
        // The modifier only gets the extra handler once the holder has a value.
        if (value != null) {
            composerImpl2.startReplaceGroup(5004770);
            boolean changed = composerImpl2.f(value);
            Object rememberedValue = composerImpl2.M();
            // The SwitchLambda is rebuilt when f reports a change for value, or when the slot
            // still holds m0.m_2.a, so a new holder value gets a new handler.
            if (changed || rememberedValue == empty) {
                rememberedValue = new SwitchLambda(10, value);
                composerImpl2.j0(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            composerImpl2.endReplaceGroup();
            modifier = androidx.compose.foundation.a_2.m(modifier, function1);
        }
        composerImpl2.endReplaceGroup();
        composerImpl2.endReplaceGroup();
        String str = this.label;
        J.c_2.a(modifier, null, u0.c_2.e(-2007185212, new RootBoxContent(this.fragmentShown, stateHolder, this.size, this.content, this.spacing, this.swipeController, this.title, this.navBarState, str), composerImpl2), composerImpl2, 3072);
        // Reading the MutableState during composition ties FragmentHost to its value. It is drawn
        // after the box only while the flag is true.
        if ((Boolean) this.fragmentShown.getValue()) {
            RootScreenKt.FragmentHost(composerImpl2, 0);
        }
        return Unit.INSTANCE;
    }
}
