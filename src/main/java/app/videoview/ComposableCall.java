/*
 * Holds four untyped argument slots, a changed-flags int and a selector, and replays one call when
 * invoked with a composer. invoke switches on selector, casts first through fourth to the types
 * that case expects, checks the Integer and calls one target with the composer and a flags int,
 * mostly updateChangedFlags(changed | 1). Each constructor decides which argument lands in which
 * slot, so the matching case must read them in that slot order. The third and fourth constructors
 * hard-code selectors 18 and 8. Selectors 0 to 22 each pick a case, and any other value, negatives
 * included, runs ReportTextField.
 */
package app.videoview;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose.TagsFilterViewState;
import app.download.AudioPlayer;
import app.download.PlaybackQueue;
import app.events2.RootViewModel2;
import app.ui.helpers.AppHelpers;
import app.cache.entities.BlogIdImpl;
import app.cache.entities.ContentRef;
import app.blog.viewstate.AuthorViewState;
import app.file.PostMediaRenderer;
import app.login.LoginStep;
import app.login.PhoneViewState;
import app.lambda.SheetStateHolder;
import app.profile.compose.VideoStreamViews;
import app.report.ui.ReportComponents;
import app.smile.SpacePanelHeightState;
import app.ui6.AudioFileViewStyle;
import app.ui6.AudioQueueScreens;
import app.ui6.CalendarComposables;
import app.videostream.ui.AboutScreenKt;
import media.links.MediaLinksViewModel;
import ui.datepicker.InputDateState;
import to.telnetor.android.analytics.VideoStreamAnalytics$Page;
import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel;
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel;
import to.telnetor.android.ui.videostream.VideoStreamFeedState;
import to.telnetor.android.ui.videostream.VideoStreamScreenKt;
import to.telnetor.android.ui.videostream.MessageInput;
import to.telnetor.android.ui.videostream.VideoStreamUiStateMarker;
import to.telnetor.android.ui.videostream.ReplySource;
import to.telnetor.android.ui.videostream.ViewStates;
import to.telnetor.android.ui.videostream.StreamAboutHolder;

public final class ComposableCall implements Function2 {

    /**
     * Read by position in invoke; the case picked by selector decides each slot's required type,
     * and a mismatch fails as ClassCastException only when invoke runs, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Flags handed on to the target; most cases set bit 0 first, so changed 6 reaches the target
     * as updateChangedFlags(7).
     */
    public final int changed;

    /**
     * Picks the invoke branch; 0 to 22 match a numbered case, and any other value runs the default
     * ReportTextField branch.
     */
    public final int selector;

    /**
     * Argument order differs from field order: the int after obj is changed and the last int is
     * the selector. For example new ComposableCall(vm, 6, controller, input, modifier, 0) sets
     * first vm, second controller, third input, fourth modifier and changed 6, which case 0
     * forwards in that order.
     */
    public ComposableCall(Object obj, int alpha, Object viewModel, Object hide, Object modifier, int i) {
        this.selector = i;
        this.first = obj;
        this.second = viewModel;
        this.third = hide;
        this.fourth = modifier;
        this.changed = alpha;
    }

    /**
     * Here the selector comes last. The modifier always goes into fourth, which matches the cases
     * that read a androidx.compose.ui.Modifier from fourth.
     */
    public ComposableCall(Object obj, androidx.compose.ui.Modifier modifier, Object value, Object onSeek, int i, int i2) {
        // For example new ComposableCall(url, modifier, painter, placeholder, 0, 20) yields first
        // url, second painter, third placeholder, fourth modifier and changed 0, exactly the slots
        // case 20 reads.
        this.selector = i2;
        this.first = obj;
        this.fourth = modifier;
        this.second = value;
        this.third = onSeek;
        this.changed = i;
    }

    /**
     * Hard-codes selector 18; the two Longs go into first and second and the Function1 into third,
     * while case 18 passes the Modifier from fourth as the leading argument.
     */
    public ComposableCall(androidx.compose.ui.Modifier modifier, Long value, Long onSeek, Function1 state, int i) {
        this.selector = 18;
        this.fourth = modifier;
        this.first = value;
        this.second = onSeek;
        this.third = state;
        this.changed = i;
    }

    /**
     * Hard-codes selector 8; the four arguments fill first to fourth in the order given, which is
     * also the order case 8 forwards them.
     */
    public ComposableCall(z1.D_2 obj, u0.b alpha, app.core.J5_2 iconRes, u0.b onClick, int i) {
        this.selector = 8;
        this.first = obj;
        this.second = alpha;
        this.third = iconRes;
        this.fourth = onClick;
        this.changed = i;
    }

    /**
     * value must be the composer (androidx.compose.runtime.Composer) and pretty a non-null Integer. A wrong type throws
     * ClassCastException and null throws NullPointerException. The Integer's value is never used.
     */
    @Override
    public final Object invoke(Object value, Object pretty) {
        // Every branch forwards the four stored values, the composer and a flags int to one target
        // and returns Unit.INSTANCE; the target's own return value is discarded.
        switch (this.selector) {
            // Forwards the slots in order to VideoViewKt.renderControls, with fourth as the
            // Modifier.
            case 0:
                {
                    VideoViewState vm = (VideoViewState) this.first;
                    VideoViewController controller = (VideoViewController) this.second;
                    PlayerInputController input = (PlayerInputController) this.third;
                    androidx.compose.ui.Modifier alpha = (androidx.compose.ui.Modifier) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    VideoViewKt.renderControls(vm, controller, input, alpha, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Slot order is String, TagsFilterViewState, Function1, Function0, forwarded unchanged
            // to AppHelpers.FilterPanel.
            case 1:
                {
                    String arg0 = (String) this.first;
                    TagsFilterViewState arg1 = (TagsFilterViewState) this.second;
                    Function1 arg2 = (Function1) this.third;
                    Function0 arg3 = (Function0) this.fourth;
                    androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).intValue();
                    AppHelpers.FilterPanel(arg0, arg1, arg2, arg3, composer3, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // The two MutableState references in second and third are passed as they are, so the
            // callee works on the same holders given to the constructor.
            case 2:
                {
                    InputDateState arg0 = (InputDateState) this.first;
                    androidx.compose.runtime.MutableState arg12 = (androidx.compose.runtime.MutableState) this.second;
                    androidx.compose.runtime.MutableState arg2 = (androidx.compose.runtime.MutableState) this.third;
                    Function0 arg3 = (Function0) this.fourth;
                    androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    G4.O_2.m(arg0, arg12, arg2, arg3, composer4, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // fourth is cast to Integer without unboxing, so a null there is forwarded as null
            // rather than throwing in this branch.
            case 3:
                {
                    AudioPlayer audioPlayer = (AudioPlayer) this.first;
                    PlaybackQueue queue = (PlaybackQueue) this.second;
                    O.E_2 rvm = (O.E_2) this.third;
                    Integer row = (Integer) this.fourth;
                    androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    O5.e_2.n(audioPlayer, queue, rvm, row, composer5, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // The List in third is handed over by reference; this branch makes no copy of it.
            case 4:
                {
                    SheetStateHolder arg0 = (SheetStateHolder) this.first;
                    MediaLinksViewModel arg1 = (MediaLinksViewModel) this.second;
                    List arg2 = (List) this.third;
                    Function0 arg3 = (Function0) this.fourth;
                    androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).intValue();
                    G4.O_2.a(arg0, arg1, arg2, arg3, composer6, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Same first two slot types as case 6, but here third is a BlogIdImpl and the
            // NavHostController sits in fourth.
            case 5:
                {
                    AuthorViewModel authorViewModel = (AuthorViewModel) this.first;
                    AuthorViewState authorViewState = (AuthorViewState) this.second;
                    BlogIdImpl blogId = (BlogIdImpl) this.third;
                    androidx.navigation.NavHostController navController = (androidx.navigation.NavHostController) this.fourth;
                    androidx.compose.runtime.Composer composer7 = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    P6.e_2.j(authorViewModel, authorViewState, blogId, navController, composer7, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Unlike case 5, the NavHostController is in third and a Function1 in fourth; values
            // built with case 5's layout throw ClassCastException here unless null.
            case 6:
                {
                    AuthorViewModel authorViewModel2 = (AuthorViewModel) this.first;
                    AuthorViewState authorViewState2 = (AuthorViewState) this.second;
                    androidx.navigation.NavHostController navController2 = (androidx.navigation.NavHostController) this.third;
                    Function1 s = (Function1) this.fourth;
                    androidx.compose.runtime.Composer composer8 = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).intValue();
                    P6.e_2.e(authorViewModel2, authorViewState2, navController2, s, composer8, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Reorders the slots: the target receives first, fourth, second, third, so the
            // Modifier stored in fourth becomes its second argument.
            case 7:
                {
                    Function0 function0 = (Function0) this.first;
                    androidx.compose.ui.Modifier modifier3 = (androidx.compose.ui.Modifier) this.fourth;
                    z1.u_2 vars = (z1.u_2) this.second;
                    u0.b times = (u0.b) this.third;
                    androidx.compose.runtime.Composer composer9 = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    i0.j_2.d(function0, modifier3, vars, times, composer9, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Forwards the slots in the order the selector-8 constructor stored them.
            case 8:
                {
                    z1.D_2 arg0 = (z1.D_2) this.first;
                    u0.b arg1 = (u0.b) this.second;
                    app.core.J5_2 arg2 = (app.core.J5_2) this.third;
                    u0.b arg3 = (u0.b) this.fourth;
                    androidx.compose.runtime.Composer composer10 = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    j0.k0_2.b(arg0, arg1, arg2, arg3, composer10, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Passes the Function2 from second and the analytics page from third to
            // VideoStreamViews.Likes, with the Modifier from fourth last.
            case 9:
                {
                    VideoStreamFeedState feedState = (VideoStreamFeedState) this.first;
                    Function2 arg1 = (Function2) this.second;
                    VideoStreamAnalytics$Page page = (VideoStreamAnalytics$Page) this.third;
                    androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    VideoStreamViews.Likes(feedState, arg1, page, modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // All four slots keep their order: view model, view state, LoginStep and a Function0
            // go to Y5.h_2.q.
            case 10:
                {
                    LoginPhoneViewModel loginPhoneViewModel = (LoginPhoneViewModel) this.first;
                    PhoneViewState phoneViewState = (PhoneViewState) this.second;
                    LoginStep loginStep = (LoginStep) this.third;
                    Function0 s2 = (Function0) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).intValue();
                    Y5.h_2.q(loginPhoneViewModel, phoneViewState, loginStep, s2, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Three callbacks follow the SpacePanelHeightState: a Function0 in second and
            // Function1 values in third and fourth.
            case 11:
                {
                    SpacePanelHeightState spaceHeightState = (SpacePanelHeightState) this.first;
                    Function0 closeChat = (Function0) this.second;
                    Function1 chatVisible = (Function1) this.third;
                    Function1 chatHeight = (Function1) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).intValue();
                    VideoStreamScreenKt.ScreenOverlay(spaceHeightState, closeChat, chatVisible, chatHeight, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Cases 12 to 14 share a layout of a state object, a Function0, a third callback and a
            // Modifier in fourth; only the first type and the third callback's arity differ.
            case 12:
                {
                    MessageInput messageInput = (MessageInput) this.first;
                    Function0 lastChat = (Function0) this.second;
                    Function1 chatVisible2 = (Function1) this.third;
                    androidx.compose.ui.Modifier modifier2 = (androidx.compose.ui.Modifier) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    VideoStreamScreenKt.SideInfoPanel(messageInput, lastChat, chatVisible2, modifier2, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Both callbacks here are Function0, unlike cases 12 and 14, whose third slot holds a
            // Function1.
            case 13:
                {
                    VideoStreamUiStateMarker uiState = (VideoStreamUiStateMarker) this.first;
                    Function0 onExitAndNavigateToError = (Function0) this.second;
                    Function0 loadData = (Function0) this.third;
                    androidx.compose.ui.Modifier modifier2 = (androidx.compose.ui.Modifier) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    VideoStreamScreenKt.ToggleButton(uiState, onExitAndNavigateToError, loadData, modifier2, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Forwards ReplySource, a Function0, a Function1 and the Modifier to
            // VideoStreamScreenKt.InfoRow in slot order.
            case 14:
                {
                    ReplySource replySource = (ReplySource) this.first;
                    Function0 message = (Function0) this.second;
                    Function1 onClick = (Function1) this.third;
                    androidx.compose.ui.Modifier modifier2 = (androidx.compose.ui.Modifier) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    VideoStreamScreenKt.InfoRow(replySource, message, onClick, modifier2, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Both Strings sit in first and second; the L.A_2 value and the ViewStates follow in
            // third and fourth.
            case 15:
                {
                    String text1 = (String) this.first;
                    String text2 = (String) this.second;
                    L.A_2 selected = (L.A_2) this.third;
                    ViewStates streamState = (ViewStates) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    VideoStreamScreenKt.AnimatedPanel(text1, text2, selected, streamState, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Two Strings, a StreamAboutHolder and the Modifier from fourth go to
            // AboutScreenKt.showChatInFullscreen in slot order.
            case 16:
                {
                    String postId = (String) this.first;
                    String value2 = (String) this.second;
                    StreamAboutHolder holder = (StreamAboutHolder) this.third;
                    androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    AboutScreenKt.showChatInFullscreen(postId, value2, holder, modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Only first is cast here; second, third and fourth go to object.d as plain Objects,
            // so this branch makes no type check on them.
            case 17:
                {
                    u0.b object = (u0.b) this.first;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).intValue();
                    // Unlike the other cases, the low bit is set on the result of m0.b.D, not on
                    // changed. For example, changed 6 gives androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(6) | 1.
                    int u = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed);
                    object.d(this.second, this.third, this.fourth, composer, u | 1);
                    return Unit.INSTANCE;
                }
            // The Modifier from fourth becomes the first argument, followed by first, second and
            // third; the Longs may be null because they are only cast, never unboxed here.
            case 18:
                {
                    androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.fourth;
                    Long value2 = (Long) this.first;
                    Long onSeek = (Long) this.second;
                    Function1 state2 = (Function1) this.third;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    CalendarComposables.DateRangePicker(modifier, value2, onSeek, state2, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Same AudioPlayer and PlaybackQueue slots as case 3, but third is a RootViewModel2
            // and fourth a Modifier instead of an Integer.
            case 19:
                {
                    AudioPlayer audioPlayer = (AudioPlayer) this.first;
                    PlaybackQueue queue = (PlaybackQueue) this.second;
                    RootViewModel2 onNavigateBack = (RootViewModel2) this.third;
                    androidx.compose.ui.Modifier staggerMs = (androidx.compose.ui.Modifier) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    AudioQueueScreens.QueueList(audioPlayer, queue, onNavigateBack, staggerMs, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Like case 7, the target receives first, fourth, second, third, placing the Modifier
            // second.
            case 20:
                {
                    String url = (String) this.first;
                    androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.fourth;
                    v3.b painter = (v3.b) this.second;
                    V0.j_2 placeholder = (V0.j_2) this.third;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    PostMediaRenderer.renderLoadedImage(url, modifier, painter, placeholder, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Cases 21 and 22 both take a PostUnit first and an AudioFileViewStyle fourth; here
            // the track id String is in second and J.i0_2 in third.
            case 21:
                {
                    PostUnit unit = (PostUnit) this.first;
                    String currentTrackId = (String) this.second;
                    J.i0_2 paddings = (J.i0_2) this.third;
                    AudioFileViewStyle style = (AudioFileViewStyle) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    PostMediaRenderer.renderTrackItem(unit, currentTrackId, paddings, style, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // The track id String moves to third with a ContentRef in second, so values laid out
            // for case 21 throw ClassCastException here unless null.
            case 22:
                {
                    PostUnit unit = (PostUnit) this.first;
                    ContentRef audio = (ContentRef) this.second;
                    String currentTrackId = (String) this.third;
                    AudioFileViewStyle style = (AudioFileViewStyle) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    PostMediaRenderer.renderAudioPost(unit, audio, currentTrackId, style, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Reached for any selector outside 0 to 22; forwards a String, a Function1 and two
            // Function0 values to ReportComponents.ReportTextField.
            default:
                {
                    String notes = (String) this.first;
                    Function1 call = (Function1) this.second;
                    Function0 progress = (Function0) this.third;
                    Function0 s3 = (Function0) this.fourth;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
                    ((Integer) pretty).getClass();
                    ReportComponents.ReportTextField(notes, call, progress, s3, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
        }
    }
}
