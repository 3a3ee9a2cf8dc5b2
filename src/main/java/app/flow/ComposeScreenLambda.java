/*
 * One class serves many composable call sites. Each instance holds a kind number and up to four
 * untyped arguments. invoke takes a Composer and a changed mask and forwards the four arguments to
 * the composable that kind selects. The slots are plain Objects, so the cast in the chosen branch
 * is the only type check, and a wrong slot order fails there with a ClassCastException. Kinds 0 to
 * 18 each have their own branch. Any other value, negative ones included, goes to the default
 * branch. Every branch returns Unit.
 */
package app.flow;

import Y0.N0_2;

import app.blog.viewstate.MediaCounters;
import app.blog.viewstate.MediaFilter;
import app.cache.entities.BlogIdImpl;
import app.complaint.ComplaintScreenKt;
import app.compose.LevelViewState;
import app.db.SourceOptions;
import app.db.query.DataSources;
import app.events2.RootViewModel2;
import app.feed.filter.FeedFilterState;
import app.jobs.ScreenState;
import app.lambda.SheetStateHolder;
import app.levels.LevelComposables;
import app.network.call.CallScreenKt;
import app.parcel.AppUiHelpers;
import app.reactions2.ComplaintObject;
import app.report.ui.ReportComponents;
import app.resources.StringResources;
import app.screens.NotificationsScreenState;
import app.shared2.SharedHelpers;
import app.sheets.ForeignKeyUtils;
import app.state.SubscriptionLevel;
import app.storage3.UiUtils;
import app.ui.compose2.ComposeHelpers;
import app.ui.compose3.ComposeUtils;
import app.ui4.UrlImageComposables;
import app.videostream.ui.AboutScreenKt;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import to.telnetor.android.ui.complaint.ComplaintViewModel;
import to.telnetor.android.ui.donate.DonateViewModel;
import to.telnetor.android.ui.root.viewmodels.RootViewModel;
import to.telnetor.android.ui.videostream.Available;

import androidx.compose.ui.Modifier;
public final class ComposeScreenLambda implements Function2 {
    /**
     * Picks the branch in invoke. It is fixed at construction, so an instance always renders the
     * same composable.
     */
    public final int kind;
    /**
     * The slots must hold whatever types the chosen branch casts them to. For kind 5, first must
     * be a Modifier, second a SheetStateHolder, third a DataSources and fourth a Function0.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores its arguments in slot order, first through fourth, for kinds whose composable takes
     * them that way.
     */
    public ComposeScreenLambda(Object first, int flags, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Here the androidx.navigation.NavHostController value comes fourth in the parameter list but goes into the second slot.
     * Mixing up the two constructors swaps slots silently, and the mistake only shows as a cast
     * failure in invoke.
     */
    public ComposeScreenLambda(Object first, Object third, Object fourth, androidx.navigation.NavHostController second, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
    }

    // Each kind recomposes a different screen composable with the captured arguments.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 needs a NavHostController in second, which the second constructor
                // enforces by its parameter type. Its changed value is 3073, which is 3072 plus 1,
                // where most branches pass a plain 1.
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                RootScreenKt.observeRootState((ScreenState) this.first, (androidx.navigation.NavHostController) this.second, (RootViewModel2) this.third, (MutableState) this.fourth, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
            case 1:
                // Here the composable's parameters come in the order first, third, fourth, second,
                // so the NavHostController slot is passed last, just before the composer.
                Composer composer1 = (Composer) obj;
                ((Number) obj2).intValue();
                SharedHelpers.DonateScreen((DonateViewModel) this.first, (N0_2) this.third, (Function0) this.fourth, (androidx.navigation.NavHostController) this.second, composer1, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                // fourth must be an L.A_2. A value of a different type fails only when kind 2
                // actually runs.
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                AppUiHelpers.renderNotificationsContent((NotificationsScreenState) this.first, (Function1) this.second, (Function0) this.third, (L.A_2) this.fourth, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                // All four slots go to N.G_2.a in stored order.
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                N.G_2.a((Function0) this.first, (Modifier) this.second, (N.V_2) this.third, (N.L_2) this.fourth, composer3, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                // Kind 4 also reads a NavHostController from second, but in stored order, so
                // either constructor can feed it as long as second holds a controller.
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposeUtils.FilterItemRow((FeedFilterState) this.first, (androidx.navigation.NavHostController) this.second, (Function0) this.third, (Function1) this.fourth, composer4, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                // Kinds 5 to 8 share one shape: a Modifier in first and a SheetStateHolder in
                // second. They differ only in the type of the third slot and the callback in
                // fourth.
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposeHelpers.FilterDialog((Modifier) this.first, (SheetStateHolder) this.second, (DataSources) this.third, (Function0) this.fourth, composer5, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposeHelpers.EventTypesDialog((Modifier) this.first, (SheetStateHolder) this.second, (Set) this.third, (Function1) this.fourth, composer6, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 7:
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                SharedHelpers.FilterSheet((Modifier) this.first, (SheetStateHolder) this.second, (com.google.firebase.messaging.q_2) this.third, (Function0) this.fourth, composer7, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 8:
                Composer composer8 = (Composer) obj;
                ((Number) obj2).intValue();
                ForeignKeyUtils.SourceSheet((Modifier) this.first, (SheetStateHolder) this.second, (SourceOptions) this.third, (Function0) this.fourth, composer8, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 9:
                // Kind 9 passes 7 to updateChangedFlags instead of 1. Since 7 = 4 + 2 + 1, the low
                // bit stays set and bits 1 and 2 are added.
                Composer composer9 = (Composer) obj;
                ((Number) obj2).intValue();
                LevelComposables.InfoRow((Modifier) this.first, (String) this.second, (String) this.third, (Function0) this.fourth, composer9, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 10:
                // Third and fourth are both Function1 here, so swapping them still passes both
                // casts but connects the two callbacks the wrong way round.
                Composer composer10 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposeHelpers.SubscriberPicker((Modifier) this.first, (List) this.second, (Function1) this.third, (Function1) this.fourth, composer10, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 11:
                // As in kind 1, the order is first, third, fourth, second: a BlogIdImpl, a List, a
                // String, then the NavHostController.
                Composer composer11 = (Composer) obj;
                ((Number) obj2).intValue();
                ForeignKeyUtils.BlogSection((BlogIdImpl) this.first, (List) this.third, (String) this.fourth, (androidx.navigation.NavHostController) this.second, composer11, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 12:
                // first is cast straight to Z0, second must be an xa.l_2, and both callbacks are
                // Function0.
                Composer composer12 = (Composer) obj;
                ((Number) obj2).intValue();
                CallScreenKt.CallContent((Z0) this.first, (xa.l_2) this.second, (Function0) this.third, (Function0) this.fourth, composer12, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 13:
                Composer composer13 = (Composer) obj;
                ((Number) obj2).intValue();
                UiUtils.MediaFilterRow((MediaCounters) this.first, (MediaFilter) this.second, (Function1) this.third, (Modifier) this.fourth, composer13, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 14:
                // Uses a Z0 in first like kind 12, but takes a Function1 in second.
                Composer composer14 = (Composer) obj;
                ((Number) obj2).intValue();
                StringResources.StateContent((Z0) this.first, (Function1) this.second, (Function0) this.third, (Function0) this.fourth, composer14, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 15:
                // second and fourth are both Function0 and third is a Function1, so the two
                // Function0 slots can be swapped without any cast failing.
                Composer composer15 = (Composer) obj;
                ((Number) obj2).intValue();
                LevelComposables.LevelCard((LevelViewState) this.first, (Function0) this.second, (Function1) this.third, (Function0) this.fourth, composer15, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 16:
                // The Modifier comes last here, in fourth, as in kind 13, unlike kinds 5 to 10 and
                // 17 where it sits in first.
                Composer composer16 = (Composer) obj;
                ((Number) obj2).intValue();
                AboutScreenKt.StreamInfoSection((Available) this.first, (Function0) this.second, (Function1) this.third, (Modifier) this.fourth, composer16, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 17:
                Composer composer17 = (Composer) obj;
                ((Number) obj2).intValue();
                ReportComponents.ItemList((Modifier) this.first, (List) this.second, (SubscriptionLevel) this.third, (Function1) this.fourth, composer17, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 18:
                // Needs a ComplaintViewModel in first and a RootViewModel in second. If the two
                // view models are swapped, the first cast fails.
                Composer composer18 = (Composer) obj;
                ((Number) obj2).intValue();
                ComplaintScreenKt.ComplaintRoute((ComplaintViewModel) this.first, (RootViewModel) this.second, (ComplaintObject) this.third, (Function0) this.fourth, composer18, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Every kind outside 0 to 18 lands here. first is cast to Long, so a null first passes
            // the cast, and second is passed on uncast as any Object.
            default:
                Composer composer19 = (Composer) obj;
                ((Number) obj2).intValue();
                UrlImageComposables.observeLatest((Long) this.first, this.second, (androidx.lifecycle.z_2) this.third, (Function1) this.fourth, composer19, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
