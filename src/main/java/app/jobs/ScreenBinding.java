/*
 * Composable content function that, when called with a Composer and a flags integer, runs one of
 * eleven screen composables chosen by kind and passes the five stored dependencies in the order
 * that composable expects. The dependency fields hold different types for each kind, and each
 * constructor places its arguments into them in its own order, so the case that reads them must
 * agree with the constructor used. Three constructors fix the kind themselves (7, 2 and 9); the
 * other three take it as their last argument.
 */
package app.jobs;

import app.compose.TagsFilterViewState;
import app.complaint.ComplaintScreenKt;
import app.complaint.ComplaintUiState;
import app.feedback.RatingItem;
import app.lambda.SheetStateHolder;
import app.network.call.BuildersKt;
import app.report.ui.UiComponentsKt;
import app.tags.TagsViewState;
import app.ui.compose2.UiHelpers;
import app.ui.helpers.AppHelpers;
import app.ui.post_editor.PostEditorComposables;
import app.ui6.RadioItem;
import app.video.QueueItem;
import app.videostream.ui.AboutScreenKt;
import app.videoview.ViewStateRegistry;
import dimens.UiEventHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import m0.Composer;
import to.telnetor.android.ui.videostream.Available;
import to.telnetor.android.ui.videostream.StreamAboutHolder;
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder;

public final class ScreenBinding implements Function2 {
    public final int kind;
    public final Object dependencyA;
    public final Object dependencyB;
    public final Object dependencyC;
    public final Object dependencyD;
    public final Object dependencyE;

    /**
     * The first four arguments go to B, C, D and E and the fifth to A, which fits case 1, where
     * four strings come from B to E and the controller from A.
     */
    public ScreenBinding(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.kind = i2;
        this.dependencyB = obj;
        this.dependencyC = obj2;
        this.dependencyD = obj3;
        this.dependencyE = obj4;
        this.dependencyA = obj5;
    }

    /**
     * The fourth argument goes to A and the Function1 to E, which fits cases such as 0 and 4 that
     * read the callback from E.
     */
    public ScreenBinding(Object obj, Object obj2, Object obj3, Object obj4, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.dependencyB = obj;
        this.dependencyC = obj2;
        this.dependencyD = obj3;
        this.dependencyA = obj4;
        this.dependencyE = function1;
    }

    /**
     * The Function1 goes to E, the la.g_2 value to D and the Function0 to A.
     */
    public ScreenBinding(Object obj, Object obj2, Function1 function1, la.g_2 function, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.dependencyB = obj;
        this.dependencyC = obj2;
        this.dependencyE = function1;
        this.dependencyD = function;
        this.dependencyA = function0;
    }

    /**
     * The form callbacks land in E, C, D and A, the fields that case 7 reads them from when
     * calling ComplaintForm.
     */
    public ScreenBinding(ComplaintUiState complaintUiState, Function1 function1, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.kind = 7;
        this.dependencyB = complaintUiState;
        this.dependencyE = function1;
        this.dependencyC = function0;
        this.dependencyD = function02;
        this.dependencyA = function03;
    }

    /**
     * Each argument goes to the field that case 2 reads it from.
     */
    public ScreenBinding(b4.E_2 navController, dc.i_2 flow, UiEventHandler eventHandler, L.A_2 listState, ViewStateRegistry viewStateRegistry, int i) {
        this.kind = 2;
        this.dependencyA = navController;
        this.dependencyB = flow;
        this.dependencyC = eventHandler;
        this.dependencyD = listState;
        this.dependencyE = viewStateRegistry;
    }

    /**
     * The list goes to C and the modifier to B; case 9 reads them back in list, modifier order.
     */
    public ScreenBinding(List list, y0.s_2 modifier, V0.j_2 alignment, K0.c_2 painter, K0.c_2 painter2, int i) {
        this.kind = 9;
        this.dependencyC = list;
        this.dependencyB = modifier;
        this.dependencyD = alignment;
        this.dependencyA = painter;
        this.dependencyE = painter2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                y0.s_2 modifier = (y0.s_2) dependencyB;
                BottomNavBarState bottomNavBarState = (BottomNavBarState) dependencyC;
                BottomNavTab bottomNavTab = (BottomNavTab) dependencyD;
                b4.E_2 navController = (b4.E_2) dependencyA;
                Function1 function1 = (Function1) dependencyE;
                NavBar.NavBarHost(modifier, bottomNavBarState, bottomNavTab, navController, function1, composer, m0.b.D(1));
                return Unit.a;
            case 1:
                O5.e_2.p((String) dependencyB, (String) dependencyC, (String) dependencyD, (String) dependencyE, (b4.E_2) dependencyA, composer, m0.b.D(1));
                return Unit.a;
            case 2:
                AppHelpers.BackgroundSyncEffect((b4.E_2) dependencyA, (dc.i_2) dependencyB, (UiEventHandler) dependencyC, (L.A_2) dependencyD, (ViewStateRegistry) dependencyE, composer, m0.b.D(1));
                return Unit.a;
            case 3:
                // The Function1 must be in E and the two Function0 values in D and A, the order
                // this call passes them.
                PostEditorComposables.AudioPostItem((QueueItem) dependencyB, (String) dependencyC, (Function1) dependencyE, (Function0) dependencyD, (Function0) dependencyA, composer, m0.b.D(1));
                return Unit.a;
            case 4:
                UiHelpers.AdapterList((y0.s_2) dependencyB, (SheetStateHolder) dependencyC, (Long) dependencyD, (Long) dependencyA, (Function1) dependencyE, composer, m0.b.D(1));
                return Unit.a;
            case 5:
                BuildersKt.TagsFilterPanel((TagsFilterViewState) dependencyB, (TagsViewState) dependencyC, (Function0) dependencyD, (Function1) dependencyE, (Function0) dependencyA, composer, m0.b.D(1));
                return Unit.a;
            case 6:
                AboutScreenKt.VideoStreamContent((Available) dependencyB, (StreamAboutHolder) dependencyC, (VideoStreamOrientationStateHolder) dependencyD, (Function0) dependencyA, (Function1) dependencyE, composer, m0.b.D(1));
                return Unit.a;
            case 7:
                // This is the only case that passes 3505 rather than 1 to m0.b.D.
                ComplaintScreenKt.ComplaintForm((ComplaintUiState) dependencyB, (Function1) dependencyE, (Function0) dependencyC, (Function0) dependencyD, (Function0) dependencyA, composer, m0.b.D(3505));
                return Unit.a;
            case 8:
                v1.w_2.a((String) dependencyB, (RadioItem) dependencyC, (List) dependencyD, (Function1) dependencyE, (Function0) dependencyA, composer, m0.b.D(1));
                return Unit.a;
            case 9:
                v1.z_2.a((List) dependencyC, (y0.s_2) dependencyB, (V0.j_2) dependencyD, (K0.c_2) dependencyA, (K0.c_2) dependencyE, composer, m0.b.D(1));
                return Unit.a;
            // Kind 10 and any other unmatched kind render SectionList.
            default:
                UiComponentsKt.SectionList((List) dependencyB, (RatingItem) dependencyC, (Function1) dependencyE, (Function1) dependencyD, (Function0) dependencyA, composer, m0.b.D(1));
                return Unit.a;
        }
    }
}
