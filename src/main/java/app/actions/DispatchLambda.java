/*
 * Packs a kind selector and up to three captured objects into one two-argument function that the
 * Compose runtime calls with a Composer and an Integer. invoke switches on kind, casts the
 * captured fields to the types that branch needs, and forwards them to one composable along with
 * the composer and a fixed changed-flag value, then returns Unit. Kind 1 differs: it takes two
 * Floats and returns a Float interpolated between them. Fields are set once in a constructor and
 * never change. Kinds 0 to 28 each have their own case, and every other value falls through to the
 * privacy-settings call.
 */
package app.actions;

import animation.AnimationSpec;
import author.AuthorScreens;
import app.blog.viewstate.AuthorViewState;
import app.chat.event.ChatActionModeState;
import app.chat.event.ChatToolBarState;
import chatscreen.ChatScreens;
import app.collections2.ImmutableList;
import app.ui.compose2.ComposeHelpers;
import compose.SelectScreens;
import deleteaccount.DeleteAccountState;
import deleteaccount.PostDeferredAccessDao;
import app.events4.PostsSortOrder;
import app.events4.Subscriber;
import app.feed2.SubState;
import androidx.compose.foundation.layout.PaddingValues;

import login.LoginScreens;
import media.links.MediaLinksViewModel;
import app.ui.compose.PopupMenuItem;
import navigation.NavController;
import app.post.PublishButtonsHolder;
import app.profile.compose.AudioPostViewState;
import app.report.ui.PrivacyScreenKt;
import app.report.ui.SettingsAction;
import app.report.ui.SubscriptionUiKt;
import resources.StringResources;
import app.network.call.BuildersKt;
import services.AppServices;
import app.lambda.SheetStateHolder;
import sorting.SortScreens;
import app.state.PrivacyScreenState;
import app.state.ProfileScreenState;
import app.state.SubscriptionLevel;
import strings.ComposeStrings;
import app.blog.tags.PostTagsViewModel;
import theme.FractionalThreshold;
import toolbar.ChatToolbars;
import uicommon.Modifier;
import androidx.compose.ui.unit.Density;
import app.ui4.ViewUtilsApi19;
import videoscreen.VideoStreamScreens;
import widgets.ContentBoxes;
import widgets.ScaffoldLayouts;
import app.worker.DBUtil;

import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel;
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel;
import to.telnetor.android.ui.profile.viewmodels.ProfileViewModel;
import to.telnetor.android.ui.videostream.ChatInputRestriction;
import to.telnetor.android.ui.videostream.Ended;
import to.telnetor.android.ui.videostream.StreamVideoScreens;
import to.telnetor.android.ui.videostream.VideoStreamComposeKt;
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder;

import androidx.lifecycle.z_2;

import com.google.android.gms.internal.play_billing.G_2;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.Q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
public final class DispatchLambda implements Function2 {
    /**
     * Selects the branch in invoke; cases 0 through 28 are explicit and any other value runs the
     * block after the switch.
     */
    public final int kind;
    /**
     * The three captured values are plain Objects and each branch casts them, so a value of the
     * wrong type only surfaces as a ClassCastException when invoke runs, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores a, b and c in first, second and third in that order; ignored_flags is accepted but
     * not kept.
     */
    public DispatchLambda(Object a, Object b, Object c, int ignored_flags, int kind) {
        this.kind = kind;
        this.first = a;
        this.second = b;
        this.third = c;
    }

    /**
     * Same as the five-argument constructor except that b goes into third and c into second;
     * ignored_bool only selects this overload. Cases that pass third as their second call argument
     * therefore receive a, b, c in the order given when built here.
     */
    public DispatchLambda(Object a, Object b, Object c, int ignored_flags, int kind, boolean ignored_bool) {
        this.kind = kind;
        this.first = a;
        this.third = b;
        this.second = c;
    }

    /**
     * Fixes kind to 1, the interpolation branch, with the map in first and the threshold function
     * in second; density is stored in third.
     */
    public DispatchLambda(Map map, Function2 function2, Density density) {
        this.kind = 1;
        this.first = map;
        this.second = function2;
        this.third = density;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            // Forwards the set and both callbacks to EventFilterSection in field order first,
            // second, third, with flag value 1.
            case 0: {
                Set set = (Set)this.first;
                Function1 function1 = (Function1)this.second;
                Function0 function0 = (Function0)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                ComposeHelpers.EventFilterSection(set, function1, function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 1: {
                // resolves the threshold for both anchors, then takes 40% of the way between them
                Map map = (Map)this.first;
                Function2 function2 = (Function2)this.second;
                // Here arg1 and arg2 are boxed Floats, not a Composer and an Integer; each is
                // unboxed for the interpolation and also passed boxed to the map lookup.
                Float f = (Float)arg1;
                float f2 = f;
                Float f3 = (Float)arg2;
                float f4 = f3;
                ((FractionalThreshold)function2.invoke(Q_2.e(map, f), Q_2.e(map, f3))).getClass();
                // Only the two floats reach lerpFloat, with a fixed factor of 0.4; arg1 is the
                // start anchor and arg2 the end.
                return ViewUtilsApi19.lerpFloat(f2, f4, 0.4f);
            }
            // Passes first, second and third in field order to SubscriberRow, with the common flag
            // value 1.
            case 2: {
                Modifier modifier = (Modifier)this.first;
                Subscriber subscriber = (Subscriber)this.second;
                Function0 function0 = (Function0)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                BuildersKt.SubscriberRow(modifier, subscriber, function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Hands the sort order and two callbacks to ShowSelectScreen in field order.
            case 3: {
                PostsSortOrder postsSortOrder = (PostsSortOrder)this.first;
                Function1 function1 = (Function1)this.second;
                Function0 function0 = (Function0)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                SelectScreens.ShowSelectScreen(postsSortOrder, function1, function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Kinds 4 and 5 share a MediaLinksViewModel in first and a NavController in third;
            // only second differs, a List here and a SheetStateHolder in kind 5.
            case 4: {
                MediaLinksViewModel mlvm = (MediaLinksViewModel)this.first;
                List list = (List)this.second;
                NavController navController = (NavController)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                DBUtil.MediaLinksList(mlvm, list, navController, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 5: {
                MediaLinksViewModel mlvm = (MediaLinksViewModel)this.first;
                SheetStateHolder sheetStateHolder = (SheetStateHolder)this.second;
                NavController navController = (NavController)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                DBUtil.MediaLinksSheet(mlvm, sheetStateHolder, navController, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // first and third are both AnimationSpecs with the Modifier between them, so swapping
            // them at construction passes the casts but exchanges the two specs; this case passes
            // 391 rather than 1 to updateChangedFlags.
            case 6: {
                AnimationSpec animationSpec = (AnimationSpec)this.first;
                Modifier modifier = (Modifier)this.second;
                AnimationSpec animationSpec2 = (AnimationSpec)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                ContentBoxes.ContentBox(animationSpec, modifier, animationSpec2, composer, RecomposeScopeImplKt.updateChangedFlags(391));
                return Unit.INSTANCE;
            }
            // Unlike kind 6, the two AnimationSpecs sit in first and second here, with the padding
            // in third.
            case 7: {
                AnimationSpec animationSpec = (AnimationSpec)this.first;
                AnimationSpec animationSpec2 = (AnimationSpec)this.second;
                PaddingValues paddingValues = (PaddingValues)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                ScaffoldLayouts.ScaffoldLayout(animationSpec, animationSpec2, paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // first is cast to z_2, and the two callbacks follow in field order.
            case 8: {
                z_2 owner = (z_2)this.first;
                Function1 function1 = (Function1)this.second;
                Function0 function0 = (Function0)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                ComposeStrings.LifecycleContent(owner, function1, function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Reads third before second, so PublishButtons receives first, third, second; with the
            // six-argument constructor that is a, b, c as passed. The flag value is 49.
            case 9: {
                PublishButtonsHolder publishButtonsHolder = (PublishButtonsHolder)this.first;
                PaddingValues pv2 = (PaddingValues)this.third;
                Function1 function1 = (Function1)this.second;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                DBUtil.PublishButtons(publishButtonsHolder, pv2, function1, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            // first, second and third go to G_2.g in field order, with the String last.
            case 10: {
                AudioPostViewState audioPostViewState = (AudioPostViewState)this.first;
                NavController navController = (NavController)this.second;
                String string = (String)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                G_2.g(audioPostViewState, navController, string, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Passes 385 to updateChangedFlags, as kind 19 does, rather than the usual 1.
            case 11: {
                AuthorViewState authorViewState = (AuthorViewState)this.first;
                Function1 function1 = (Function1)this.second;
                Modifier modifier = (Modifier)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                AppServices.AuthorHeader(authorViewState, function1, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
            // Passes a sheet holder, an author view state and a tags view model to SortSection in
            // field order.
            case 12: {
                SheetStateHolder ssh = (SheetStateHolder)this.first;
                AuthorViewState avs = (AuthorViewState)this.second;
                PostTagsViewModel ptvm = (PostTagsViewModel)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                SortScreens.SortSection(ssh, avs, ptvm, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Shares the AuthorViewState type with kinds 11 and 12 but passes two callbacks
            // alongside it.
            case 13: {
                AuthorViewState avs = (AuthorViewState)this.first;
                Function1 function1 = (Function1)this.second;
                Function0 function0 = (Function0)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                AuthorScreens.AuthorActions(avs, function1, function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // second and third are both MutableStates, so their order at construction decides
            // which one SelectableList treats as which; the flag value is 433.
            case 14: {
                ImmutableList list2 = (ImmutableList)this.first;
                MutableState state = (MutableState)this.second;
                MutableState state2 = (MutableState)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                StringResources.SelectableList(list2, state, state2, composer, RecomposeScopeImplKt.updateChangedFlags(433));
                return Unit.INSTANCE;
            }
            // Field order matches the LoginVariantList call order: list, view model, then
            // NavController.
            case 15: {
                List list = (List)this.first;
                LoginVariantViewModel lvvm = (LoginVariantViewModel)this.second;
                NavController navController = (NavController)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                LoginScreens.LoginVariantList(list, lvvm, navController, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // first stays a boxed Integer; it is cast but not unboxed, so a null value reaches
            // G_2.n unchanged.
            case 16: {
                Integer integer = (Integer)this.first;
                String string = (String)this.second;
                Function0 function0 = (Function0)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                G_2.n(integer, string, function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Calls ProfileContent with first, third, second: the view model sits in third and the
            // callback in second.
            case 17: {
                ProfileScreenState profileScreenState = (ProfileScreenState)this.first;
                ProfileViewModel pvm = (ProfileViewModel)this.third;
                Function1 function1 = (Function1)this.second;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                AppServices.ProfileContent(profileScreenState, pvm, function1, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Follows the same first, third, second pattern as kind 17, with the SubState in
            // third.
            case 18: {
                Modifier modifier = (Modifier)this.first;
                SubState subState = (SubState)this.third;
                Function1 function1 = (Function1)this.second;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                DBUtil.SubStateContent(modifier, subState, function1, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Flag value 385, matching kind 11.
            case 19: {
                DeleteAccountState deleteAccountState = (DeleteAccountState)this.first;
                Function1 function1 = (Function1)this.second;
                Function0 function0 = (Function0)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                BuildersKt.DeleteAccountContent(deleteAccountState, function1, function0, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
            // Passes first, second and third to AccessSection in field order, with flag value 1.
            case 20: {
                PostDeferredAccessDao daoFlow = (PostDeferredAccessDao)this.first;
                Function1 function1 = (Function1)this.second;
                Function0 function0 = (Function0)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                BuildersKt.AccessSection(daoFlow, function1, function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Builds the chat screen from a NavController, a view model and a Modifier in field
            // order.
            case 21: {
                NavController nc = (NavController)this.first;
                ChatScreenViewModel csvm = (ChatScreenViewModel)this.second;
                Modifier modifier = (Modifier)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                ChatScreens.ChatScreen(nc, csvm, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Passes first, third, second, so the action-mode state is read from third and the
            // callback from second.
            case 22: {
                ChatToolBarState chatToolBarState = (ChatToolBarState)this.first;
                ChatActionModeState casms = (ChatActionModeState)this.third;
                Function1 function1 = (Function1)this.second;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                ChatToolbars.ChatScreenContent(chatToolBarState, casms, function1, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // The paywall callback comes from third and the Modifier from second, giving the order
            // first, third, second; the flag value is 49.
            case 23: {
                ChatInputRestriction reason = (ChatInputRestriction)this.first;
                Function0 navigateToPaywall = (Function0)this.third;
                Modifier modifier = (Modifier)this.second;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                VideoStreamComposeKt.RestrictionBanner(reason, navigateToPaywall, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            // Field order for PopupMenuRow is item, callback, then Modifier.
            case 24: {
                PopupMenuItem menuItem = (PopupMenuItem)this.first;
                Function1 function1 = (Function1)this.second;
                Modifier modifier = (Modifier)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                VideoStreamComposeKt.PopupMenuRow(menuItem, function1, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Uses first, third, second again: the orientation holder is read from third and the
            // callback from second.
            case 25: {
                Ended ended = (Ended)this.first;
                VideoStreamOrientationStateHolder videoStreamOrientationStateHolder = (VideoStreamOrientationStateHolder)this.third;
                Function1 function1 = (Function1)this.second;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                VideoStreamScreens.VideoStreamContent(ended, videoStreamOrientationStateHolder, function1, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Two Strings sit in first and second, so the casts cannot catch them being swapped at
            // construction; the PostUnit is in third.
            case 26: {
                String string = (String)this.first;
                String string2 = (String)this.second;
                PostUnit post = (PostUnit)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                StreamVideoScreens.LoadStreamVideo(string, string2, post, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Flag value 49, as in kinds 9 and 23.
            case 27: {
                SubscriptionLevel level = (SubscriptionLevel)this.first;
                Modifier modifier = (Modifier)this.second;
                Function0 function0 = (Function0)this.third;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                SubscriptionUiKt.LevelSelectButton(level, modifier, function0, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            // The map is read from third and the callback from second; this case passes 7 to
            // updateChangedFlags.
            case 28: {
                Modifier modifier = (Modifier)this.first;
                Map map = (Map)this.third;
                Function1 function1 = (Function1)this.second;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                PrivacyScreenKt.FilterChips(modifier, map, function1, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            }
        }
        // Reached for every kind outside 0 to 28; first is cast to PrivacyScreenState, and
        // PrivacySettings receives first, third, second.
        PrivacyScreenState privacyScreenState = (PrivacyScreenState)this.first;
        SettingsAction settingsAction = (SettingsAction)this.third;
        Function1 function1 = (Function1)this.second;
        Composer composer = (Composer)arg1;
        ((Integer)arg2).intValue();
        PrivacyScreenKt.PrivacySettings(privacyScreenState, settingsAction, function1, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
