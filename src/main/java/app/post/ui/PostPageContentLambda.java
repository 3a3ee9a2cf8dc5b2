/*
 * UI body for two post screens, selected by the constructor used. Mode 0 reads the post tracker,
 * may log a one-time page impression, then builds four callbacks around the view model, screen
 * state, navigator and post id. It passes them, with the page arguments, theme and view-state
 * registry, to AppHelpers.PostScreenBody. Mode 1 builds eight callbacks from the navigator, two
 * state functions, a Z0 value, the feed view state and the tracker, then passes them to
 * PostContentKt.PostContent with the AUTHOR launch source and draws a separator after it. Each
 * callback is rebuilt only when a flag computed from its captured inputs is true or the stored
 * value equals the empty key; otherwise the previously stored object is passed on.
 */
package app.post.ui;

import app.analytics.AnalyticsEvents;
import app.analytics.AnalyticsLocals;
import app.analytics.PostTracker;
import app.routes.AnalyticsEvent;
import app.collectors.HashUtils;
import app.ui.helpers.AppHelpers;
import app.shared.TaggedHolder;
import app.comment.actions.PostScreenViewState;
import app.comment.actions.PostViewState;
import app.cache.entities.PostIdImpl;
import app.videoview.ViewStateRegistry;
import app.videoview.VideoLaunchSource;
import app.videoview.MultiLambda;
import app.reactions.EditorActionCallback;
import app.post.screen.PostScreenCallback;
import app.dispatch3.LambdaDispatcher;
import app.db.NavigationLambda;
import app.db.PostNavLambda;
import app.state.StateLambda;
import app.profile.compose.StreamMessageFunction;
import app.feed.ui.CommentShareAction;
import app.feed.ui.FeedActionHandler;
import app.post2.PostContentKt;
import app.post2.FeedPostViewState;
import m0.Z0;
import to.telnetor.android.analytics.models.PageType;
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostPageContentLambda implements Function2 {
    /**
     * Set to 0 by the PostScreenViewState constructor and to 1 by the feed constructor. invoke
     * treats any value other than 0 as mode 1.
     */
    public final int mode;
    /**
     * These untyped fields hold different types per mode. For example, state is a
     * PostScreenViewState in mode 0 but a Function1 in mode 1, and theme is an L.A_2 or a
     * FeedPostViewState. The casts in invoke depend on which constructor set the mode.
     */
    public final Object state;
    public final Object pageArgs;
    public final Object viewModel;
    public final b4.E_2 navigator;
    public final Object authorData;
    public final Object theme;
    public final Object contentLayout;

    public PostPageContentLambda(PostScreenViewState state, J.h0_2 pageArgs, PostScreenViewModel viewModel, b4.E_2 navigator, PostIdImpl authorData, L.A_2 theme, ViewStateRegistry contentLayout) {
        mode = 0;
        this.state = state;
        this.pageArgs = pageArgs;
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.authorData = authorData;
        this.theme = theme;
        this.contentLayout = contentLayout;
    }

    /**
     * In this constructor the parameter names follow the fields rather than the values. state and
     * authorData are functions, viewModel and theme are both FeedPostViewState, and contentLayout
     * is a String.
     */
    public PostPageContentLambda(b4.E_2 navigator, Function1 state, Z0 pageArgs, FeedPostViewState viewModel, Function1 authorData, FeedPostViewState theme, String contentLayout) {
        mode = 1;
        this.navigator = navigator;
        this.state = state;
        this.pageArgs = pageArgs;
        this.viewModel = viewModel;
        this.authorData = authorData;
        this.theme = theme;
        this.contentLayout = contentLayout;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0:
                {
                    m0.n composer = (m0.n) composerArg;
                    // Only the low two bits of this value decide whether B() is consulted. For
                    // example, 6 & 3 = 2 reaches B(), while 7 & 3 = 3 always runs the full body.
                    int intValue = ((Number) changedArg).intValue();
                    // Any stored value equal to this key forces a new callback to be built and
                    // handed to j0.
                    m0.V_2 emptyKey = m0.m_2.a;
                    m0.s_2 composerImpl;
                    // Skips recomposition when nothing has changed.
                    if ((intValue & 3) == 2 && (composerImpl = (m0.s_2) composer).B()) {
                        composerImpl.S();
                    } else {
                        m0.C_2 trackerKey = AnalyticsLocals.LocalPostTracker;
                        composerImpl = (m0.s_2) composer;
                        // The tracker comes from the composer lookup under LocalPostTracker. If
                        // that lookup yields null, the tracker.getClass() call below throws
                        // NullPointerException before any event is built.
                        PostTracker tracker = (PostTracker) composerImpl.j(trackerKey);
                        PostViewState postViewState = ((PostScreenViewState) this.state).data;
                        // Set to 1 only when post data exists and its header is closed. With no
                        // data yet it stays 0, so the impression reports opened.
                        int closedFlag;
                        if (postViewState != null) {
                            boolean closed = postViewState.headerViewState.closed;
                            closedFlag = 1;
                            if (!closed) {
                                closedFlag = 0;
                            }
                        } else {
                            closedFlag = 0;
                        }
                        tracker.getClass();
                        // Reports the pending post page impression once.
                        if (AnalyticsEvents.currentPage == PageType.post_page) {
                            // The event carries the tracker's blog URL, page type and an opened or
                            // closed detail. It is written to the diagnostics logger with its
                            // hash, and also sent to AnalyticsEvents.tracker when that is set.
                            AnalyticsEvent event = new AnalyticsEvent("page_impression", tracker.blogUrl);
                            event.putType("ui_type", tracker.pageType);
                            event.putDetails("ui_details", closedFlag != 0 ? "closed" : "opened");
                            // The hash is used only as the second argument to the diagnostics
                            // logger.
                            String eventHash = HashUtils.hashEvent(event, "event", event, "event");
                            AppHelpers.getDiagnosticsLogger().log(event, eventHash);
                            TaggedHolder eventTracker = AnalyticsEvents.tracker;
                            // A null global tracker is tolerated. The event then reaches only the
                            // diagnostics log, and currentPage is still cleared below.
                            if (eventTracker != null) {
                                eventTracker.logEvent2(event);
                            }
                            // Clearing currentPage makes later passes skip this block until
                            // currentPage is post_page again, so one such setting yields one
                            // impression.
                            AnalyticsEvents.currentPage = null;
                        }
                        J.h0_2 pageArgs = (J.h0_2) this.pageArgs;
                        PostScreenViewModel viewModel = (PostScreenViewModel) this.viewModel;
                        // Each of the four callbacks follows the same sequence: Y with a fixed
                        // key, a dirty flag from its captured inputs, M to read the stored value,
                        // j0 when rebuilt, then q(false).
                        composerImpl.Y(-1746271574);
                        // Bitwise | rather than || makes all three checks run every time, even
                        // after the first one is already true.
                        boolean dirty = composerImpl.f(tracker) | composerImpl.h((PostScreenViewState) this.state) | composerImpl.h(this.navigator);
                        PostScreenViewState state = (PostScreenViewState) this.state;
                        b4.E_2 navigator = this.navigator;
                        Object value = composerImpl.M();
                        if (dirty || value == emptyKey) {
                            // Captures the same tracker, state and navigator that feed the dirty
                            // flag, so a change in any of them yields a new callback.
                            value = new EditorActionCallback(tracker, state, navigator, 14);
                            composerImpl.j0(value);
                        }
                        Function1 editorCallback = (Function1) value;
                        composerImpl.q(false);
                        composerImpl.Y(5004770);
                        boolean viewModelChanged = composerImpl.f((PostScreenViewModel) this.viewModel);
                        PostScreenViewModel viewModel1 = (PostScreenViewModel) this.viewModel;
                        Object value1 = composerImpl.M();
                        if (viewModelChanged || value1 == emptyKey) {
                            // Depends only on the view model, so a change in the navigator or
                            // state keeps the same object.
                            value1 = new PostScreenCallback(viewModel1, 6);
                            composerImpl.j0(value1);
                        }
                        Function1 screenCallback = (Function1) value1;
                        composerImpl.q(false);
                        composerImpl.Y(-1633490746);
                        // Rebuilt when the navigator or the post id changes. Unlike the others,
                        // the result is used as a Function0.
                        boolean navigatorChanged = composerImpl.h(this.navigator) | composerImpl.h((PostIdImpl) this.authorData);
                        b4.E_2 navigator1 = this.navigator;
                        PostIdImpl authorData = (PostIdImpl) this.authorData;
                        Object value2 = composerImpl.M();
                        if (navigatorChanged || value2 == emptyKey) {
                            value2 = new LambdaDispatcher(navigator1, 14, authorData);
                            composerImpl.j0(value2);
                        }
                        Function0 actionCallback = (Function0) value2;
                        composerImpl.q(false);
                        composerImpl.Y(-1633490746);
                        // The menu callback captures the state and the view model together and is
                        // rebuilt if either changes.
                        boolean stateChanged = composerImpl.h((PostScreenViewState) this.state) | composerImpl.f((PostScreenViewModel) this.viewModel);
                        PostScreenViewState state1 = (PostScreenViewState) this.state;
                        PostScreenViewModel viewModel2 = (PostScreenViewModel) this.viewModel;
                        Object value3 = composerImpl.M();
                        if (stateChanged || value3 == emptyKey) {
                            value3 = new MultiLambda(state1, 13, viewModel2);
                            composerImpl.j0(value3);
                        }
                        Function1 menuCallback = (Function1) value3;
                        composerImpl.q(false);
                        // Callbacks are passed in the order they were built, followed by theme,
                        // registry, navigator, the composer and 0.
                        AppHelpers.PostScreenBody(pageArgs, viewModel, editorCallback, screenCallback, actionCallback, menuCallback, (L.A_2) this.theme, (ViewStateRegistry) this.contentLayout, this.navigator, composerImpl, 0);
                    }
                    return Unit.a;
                }
            default:
                {
                    m0.n composer = (m0.n) composerArg;
                    int intValue = ((Number) changedArg).intValue();
                    // Fields are cast back to the feed constructor's types, which holds when mode
                    // 1 was set by that constructor.
                    Function1 authorData = (Function1) this.authorData;
                    Z0 pageArgs = (Z0) this.pageArgs;
                    Function1 state = (Function1) this.state;
                    FeedPostViewState viewModel = (FeedPostViewState) this.viewModel;
                    m0.V_2 emptyKey = m0.m_2.a;
                    b4.E_2 navigator = this.navigator;
                    m0.s_2 composerImpl;
                    // Skips recomposition when nothing has changed.
                    if ((intValue & 3) == 2 && (composerImpl = (m0.s_2) composer).B()) {
                        composerImpl.S();
                    } else {
                        m0.C_2 trackerKey = AnalyticsLocals.LocalPostTracker;
                        composerImpl = (m0.s_2) composer;
                        PostTracker tracker = (PostTracker) composerImpl.j(trackerKey);
                        // Every PostContent call from this branch uses AUTHOR as its launch
                        // source.
                        VideoLaunchSource launchSource = VideoLaunchSource.AUTHOR;
                        composerImpl.Y(5004770);
                        boolean changed = composerImpl.h(navigator);
                        Object value = composerImpl.M();
                        if (changed || value == emptyKey) {
                            value = new NavigationLambda(29, navigator);
                            composerImpl.j0(value);
                        }
                        Function1 navigationCallback = (Function1) value;
                        composerImpl.q(false);
                        composerImpl.Y(5004770);
                        // Both state callbacks depend only on the state function but are built
                        // with different ints, 4 and 5, so they are two separate objects that are
                        // rebuilt together.
                        boolean changed1 = composerImpl.f(state);
                        Object value1 = composerImpl.M();
                        if (changed1 || value1 == emptyKey) {
                            value1 = new StateLambda(state, 4);
                            composerImpl.j0(value1);
                        }
                        Function1 stateCallback = (Function1) value1;
                        composerImpl.q(false);
                        composerImpl.Y(5004770);
                        boolean changed2 = composerImpl.f(pageArgs);
                        Object value2 = composerImpl.M();
                        if (changed2 || value2 == emptyKey) {
                            // Depends only on the Z0 value; a change to the navigator or state
                            // leaves it as stored.
                            value2 = new StreamMessageFunction(0, pageArgs);
                            composerImpl.j0(value2);
                        }
                        Function1 messageCallback = (Function1) value2;
                        composerImpl.q(false);
                        composerImpl.Y(5004770);
                        boolean changed3 = composerImpl.f(state);
                        Object value3 = composerImpl.M();
                        if (changed3 || value3 == emptyKey) {
                            value3 = new StateLambda(state, 5);
                            composerImpl.j0(value3);
                        }
                        Function1 secondStateCallback = (Function1) value3;
                        composerImpl.q(false);
                        composerImpl.Y(-1633490746);
                        boolean dirty = composerImpl.h(navigator) | composerImpl.h(viewModel);
                        Object value4 = composerImpl.M();
                        if (dirty || value4 == emptyKey) {
                            // Rebuilt when the navigator or the feed view state changes, and used
                            // as a Function0.
                            value4 = new PostNavLambda(navigator, 29, viewModel);
                            composerImpl.j0(value4);
                        }
                        Function0 postNavCallback = (Function0) value4;
                        composerImpl.q(false);
                        composerImpl.Y(-1746271574);
                        // The share callback is the only one in this mode that captures the
                        // tracker, so it alone is rebuilt when the tracker lookup changes.
                        boolean dirty1 = composerImpl.f(tracker) | composerImpl.h(viewModel) | composerImpl.h(navigator);
                        Object value5 = composerImpl.M();
                        if (dirty1 || value5 == emptyKey) {
                            value5 = new CommentShareAction(tracker, viewModel, navigator, 1);
                            composerImpl.j0(value5);
                        }
                        Function0 shareCallback = (Function0) value5;
                        composerImpl.q(false);
                        composerImpl.Y(-1633490746);
                        boolean dirty2 = composerImpl.h(viewModel) | composerImpl.h(navigator);
                        Object value6 = composerImpl.M();
                        if (dirty2 || value6 == emptyKey) {
                            value6 = new FeedActionHandler(viewModel, navigator, 2);
                            composerImpl.j0(value6);
                        }
                        Function1 feedActionCallback = (Function1) value6;
                        composerImpl.q(false);
                        composerImpl.Y(5004770);
                        // The author callback depends only on the authorData function.
                        boolean changed4 = composerImpl.f(authorData);
                        Object value7 = composerImpl.M();
                        if (changed4 || value7 == emptyKey) {
                            value7 = new StateLambda(authorData, 6);
                            composerImpl.j0(value7);
                        }
                        Function1 authorCallback = (Function1) value7;
                        composerImpl.q(false);
                        // Nulls fill the second and fifth parameters, the theme field supplies the
                        // FeedPostViewState, contentLayout supplies the String, and the trailing 0
                        // and 18 are passed as given.
                        PostContentKt.PostContent(navigationCallback, null, stateCallback, messageCallback, null, secondStateCallback, postNavCallback, shareCallback, feedActionCallback, authorCallback, (FeedPostViewState) this.theme, this.navigator, (String) this.contentLayout, launchSource, composerImpl, 0, 18);
                        // The separator is drawn in the same non-skipped pass as the content, so
                        // when the body is skipped neither is emitted.
                        app.executor2.AppHelpers.Separator(null, composerImpl, 0);
                    }
                    return Unit.a;
                }
        }
    }
}
