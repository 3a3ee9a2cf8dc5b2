/*
 * Bundles up to three captured values and a changed-bits int. When called with a Composer and an
 * int, it forwards them to one composable function chosen by kind. Each case casts first, second
 * and third to the types its target needs, then calls it with the composer and flags derived from
 * changed. The incoming int is only type-checked. The four constructors differ in how they fill
 * the fields, and two of them fix kind, so a caller must pair each kind with the field layout its
 * case expects. Every branch returns Unit.
 */
package answers;

import app.videostream.ui.AboutScreenKt;
import androidx.lifecycle.z_2;
import animation.AnimationSpec;
import com.bumptech.glide.d_2;
import app.core.DragState;
import editorstate.AnswersState;
import imaging.ImageSource;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.ui.layout.PaddingValues;
import app.ui.layout.PaddingValues2;
import lazylayout.FeedPagerState;
import lists.ListHolder;
import modifiers.Modifier3;
import androidx.navigation.NavController;
import app.file.PostMediaRenderer;
import app.post2.PostContentKt;
import app.events2.RootViewModel2;
import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.ui6.AudioQueueScreens;
import app.ui6.DpSize;
import screens.SnackbarMessages;
import app.shared2.SharedHelpers;
import app.profile.compose.VideoStreamViews;
import app.ui.subscription.SubscriptionComposables;
import to.telnetor.android.analytics.VideoStreamAnalytics$Page;
import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel;
import to.telnetor.android.ui.videostream.Available;
import to.telnetor.android.ui.videostream.StreamAboutHolder;
import to.telnetor.android.ui.videostream.VideoStreamFeedState;
import to.telnetor.android.ui.videostream.VideoStreamMarker;
import to.telnetor.android.ui.videostream.VideoStreamScreenKt;
import to.telnetor.android.ui.videostream.ViewStates;
import uicommon.MediaUnitViews;
import values.ValueHolder;
import values.ValueTarget;
import app.videoview.VideoContext;
import app.videoview.VideoLaunchSource;
import app.ui4.UrlImageComposables;
import app.ui4.ViewUtilsApi19;
import widgets.ComposeStrings;

public final class ComposableLambda implements Function2 {

    /**
     * Selects the branch in invoke. Values outside 0 to 19 fall into the default branch.
     */
    public final int kind;

    /**
     * Captured arguments whose types depend on kind. Each case casts them, so a mismatch throws
     * ClassCastException only when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Changed bits from the enclosing call, turned into the flags passed on by each case.
     */
    public final int changed;

    /**
     * The Function1 goes into second and the fourth argument into third, so the parameter order
     * differs from the field order. This is the layout that cases 9, 11, 12 and 13 read, taking
     * their Function1 from second.
     */
    public ComposableLambda(int _changed, int _kind,
                            Object _first, Object _third, Function1 _second) {
        kind = _kind;

        first = _first;
        third = _third;
        second = _second;

        changed = _changed;
    }

    /**
     * Always builds kind 1, the DragHandle case, with fields in parameter order.
     */
    public ComposableLambda(DragState _first, MutableState _second, AnimationSpec _third, int _changed) {
        kind = 1;

        first = _first;
        second = _second;
        third = _third;

        changed = _changed;
    }

    public ComposableLambda(Object _first, Object _second, Object _third,
                            int _changed, int _kind) {
        kind = _kind;

        first = _first;
        second = _second;
        third = _third;

        changed = _changed;
    }

    /**
     * Always builds kind 20, which invoke handles in its default branch; the fourth int is
     * ignored.
     */
    public ComposableLambda(ArrayList _first, Function1 _second, Function1 _third,
                            int dummy, int _changed) {
        kind = 20;

        first = _first;
        second = _second;
        third = _third;

        changed = _changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            // Reached by kind 20 and by any kind above 19 or below 0. Unlike the other cases, it
            // passes changedFlags(1) and then the raw changed field as an extra last argument.
            default :
                ((Integer) p2).getClass();
                Composer composer = (Composer) p1;
                PostContentKt.TagList((ArrayList) first, (Function1) second,
                        (Function1) third, composer, ComposableLambdas.changedFlags(1), changed);
                return Unit.INSTANCE;
            case 19 :
                ((Integer) p2).getClass();
                PostUnit first2 = (PostUnit) first;
                Modifier3 second2 = (Modifier3) second;
                ImageSource third2 = (ImageSource) third;
                composer = (Composer) p1;
                // Every case except 8 and the default computes its flags from changed | 1, forcing
                // the low bit on before changedFlags is applied.
                PostMediaRenderer.renderPostImage(first2, second2, third2, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 18 :
                ((Integer) p2).getClass();
                PostUnit first3 = (PostUnit) first;
                Modifier3 second3 = (Modifier3) second;
                DpSize third3 = (DpSize) third;
                composer = (Composer) p1;
                PostMediaRenderer.renderPlaceholder(first3, second3, third3, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 17 :
                ((Integer) p2).intValue();
                PostUnit first4 = (PostUnit) first;
                VideoContext second4 = (VideoContext) second;
                VideoLaunchSource third4 = (VideoLaunchSource) third;
                composer = (Composer) p1;
                PostMediaRenderer.renderVkVideo(first4, second4, third4, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 16 :
                ((Integer) p2).getClass();
                SnackbarMessages first5 = (SnackbarMessages) first;
                Modifier3 second5 = (Modifier3) second;
                AnimationSpec third5 = (AnimationSpec) third;
                composer = (Composer) p1;
                SubscriptionComposables.SnackbarQueue(first5, second5, third5, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 15 :
                ((Integer) p2).getClass();
                RootViewModel2 first6 = (RootViewModel2) first;
                Modifier3 second6 = (Modifier3) second;
                Function0 third6 = (Function0) third;
                composer = (Composer) p1;
                int flags2 = ComposableLambdas.changedFlags(changed | 1);
                AudioQueueScreens.AudioQueueScreen(first6, second6, third6, composer, flags2);
                return Unit.INSTANCE;
            case 14 :
                ((Integer) p2).getClass();
                String first7 = (String) first;
                Modifier3 second7 = (Modifier3) second;
                PaddingValues third7 = (PaddingValues) third;
                composer = (Composer) p1;
                ViewUtilsApi19.emptyStateMessage(first7, second7, third7, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 13 :
                ((Integer) p2).intValue();
                z_2 first8 = (z_2) first;
                // The captured pair is swapped relative to the call. The value stored in third is
                // passed second, and the Function1 stored in second is passed third.
                ValueTarget second8 = (ValueTarget) third;
                Function1 third8 = (Function1) second;
                composer = (Composer) p1;
                UrlImageComposables.observeInto(first8, second8, third8, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 12 :
                ((Integer) p2).intValue();
                z_2 first9 = (z_2) first;
                ValueHolder second9 = (ValueHolder) third;
                Function1 third9 = (Function1) second;
                composer = (Composer) p1;
                UrlImageComposables.observeWithHolder(first9, second9, third9, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 11 :
                ((Integer) p2).getClass();
                Object first10 = first;
                z_2 second10 = (z_2) third;
                Function1 third10 = (Function1) second;
                composer = (Composer) p1;
                UrlImageComposables.observeWithState(first10, second10, third10, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 10 :
                ((Integer) p2).getClass();
                ListHolder first11 = (ListHolder) first;
                Object second11 = second;
                AnimationSpec third11 = (AnimationSpec) third;
                composer = (Composer) p1;
                int flags8 = ComposableLambdas.changedFlags(changed | 1);
                // Calls render on the captured holder itself, not a static function, and passes
                // second through without a cast.
                first11.render(second11, third11, composer, flags8);
                return Unit.INSTANCE;
            case 9 :
                ((Integer) p2).intValue();
                PostUnit first12 = (PostUnit) first;
                Function0 second12 = (Function0) third;
                Function1 third12 = (Function1) second;
                composer = (Composer) p1;
                MediaUnitViews.mediaUnitContent(first12, second12, third12, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 8 :
                ((Integer) p2).intValue();
                AnimationSpec first13 = (AnimationSpec) first;
                Object second13 = second;
                Object third13 = third;
                composer = (Composer) p1;
                // Here the low bit is set after changedFlags rather than before. For example,
                // changed = 4 gives changedFlags(4) | 1 instead of changedFlags(5).
                int flags6 = ComposableLambdas.changedFlags(changed) | 1;
                first13.animate(second13, third13, composer, flags6);
                return Unit.INSTANCE;
            case 7 :
                ((Integer) p2).getClass();
                Available first14 = (Available) first;
                Function0 second14 = (Function0) second;
                Modifier3 third14 = (Modifier3) third;
                composer = (Composer) p1;
                AboutScreenKt.StreamInfoBar(first14, second14, third14, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 6 :
                ((Integer) p2).getClass();
                StreamAboutHolder first15 = (StreamAboutHolder) first;
                Function1 second15 = (Function1) second;
                Modifier3 third15 = (Modifier3) third;
                composer = (Composer) p1;
                AboutScreenKt.QualitySelector(first15, second15, third15, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 5 :
                ((Integer) p2).intValue();
                // The stream chat's auto-scroll effect: chat manager, list state, view states.
                to.telnetor.android.ui.videostream.ChatMessagesManager first16 = (to.telnetor.android.ui.videostream.ChatMessagesManager) first;
                androidx.compose.foundation.lazy.LazyListState second16 = (androidx.compose.foundation.lazy.LazyListState) second;
                ViewStates third16 = (ViewStates) third;
                composer = (Composer) p1;
                VideoStreamScreenKt.ChatAutoScrollEffect(first16, second16, third16, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 4 :
                ((Integer) p2).intValue();
                ChatScreenViewModel first17 = (ChatScreenViewModel) first;
                FeedPagerState second17 = (FeedPagerState) second;
                NavController third17 = (NavController) third;
                composer = (Composer) p1;
                SharedHelpers.ChatScreen(first17, second17, third17, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 3 :
                ((Integer) p2).intValue();
                VideoStreamFeedState first18 = (VideoStreamFeedState) first;
                Function2 second18 = (Function2) second;
                VideoStreamAnalytics$Page third18 = (VideoStreamAnalytics$Page) third;
                composer = (Composer) p1;
                VideoStreamViews.Controls(first18, second18, third18, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 2 :
                ((Integer) p2).intValue();
                VideoStreamFeedState first19 = (VideoStreamFeedState) first;
                Function1 second19 = (Function1) second;
                VideoStreamAnalytics$Page third19 = (VideoStreamAnalytics$Page) third;
                composer = (Composer) p1;
                VideoStreamViews.MediaArea(first19, second19, third19, composer,
                        ComposableLambdas.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1 :
                ((Integer) p2).getClass();
                DragState first20 = (DragState) first;
                MutableState second20 = (MutableState) second;
                AnimationSpec third20 = (AnimationSpec) third;
                composer = (Composer) p1;
                int flags = ComposableLambdas.changedFlags(changed | 1);
                ComposeStrings.DragHandle(first20, second20, third20, composer, flags);
                return Unit.INSTANCE;
            case 0 :
                ((Integer) p2).getClass();
                // The only case that reads an AnswersState, which it passes with its Function1 and
                // padding to d_2.f.
                AnswersState first21 = (AnswersState) first;
                Function1 second21 = (Function1) second;
                PaddingValues2 third21 = (PaddingValues2) third;
                composer = (Composer) p1;
                int flags0 = ComposableLambdas.changedFlags(changed | 1);
                d_2.f(first21, second21, third21, composer, flags0);
                return Unit.INSTANCE;
        }
    }
}
