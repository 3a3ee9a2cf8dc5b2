/*
 * Assembles a feed post's content. A PostTracker is obtained through impl.j with
 * PostTrackerLocals.localPostTracker, and seven callbacks are built from the captured fields and
 * reused until one of their inputs changes. All of them, with the view state, scope and tag, are
 * passed to PostContentKt.PostContent using VideoLaunchSource.FEED. The tracker is read first
 * because onTrack and onShare capture it.
 */
package app.feed.ui;

import app.analytics.PostTracker;
import app.analytics.PostTrackerLocals;
import app.channel.ActiveChannel;
import app.db.ActionCallback;
import app.db.ClickCallback;
import app.post2.FeedPostViewState;
import app.post2.PostContentKt;
import app.tracking.TrackedPostCallback;
import app.videoview.VideoLaunchSource;

import b4.E_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import m0.C_2;
import m0.V_2;
import m0.s_2;

import to.telnetor.android.ui.root.viewmodels.RootViewModel;

public final class FeedContent implements Function2{
    public final Function1 onNavigate;
    public final FeedPostViewState navigation;
    public final Function1 onRefresh;
    public final ActiveChannel state;
    public final int index;
    public final E_2 scope;
    public final Function1 onOpen;
    public final RootViewModel rootModel;
    public final String tag;

    public FeedContent(Function1 function, FeedPostViewState feedPostViewState, Function1 function1, ActiveChannel conversations, int i, E_2 navigator, Function1 function2, RootViewModel rootModel, String str) {
        onNavigate = function;
        navigation = feedPostViewState;
        onRefresh = function1;
        state = conversations;
        index = i;
        scope = navigator;
        onOpen = function2;
        this.rootModel = rootModel;
        tag = str;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m0.n composer = (m0.n) composerObj;
        // When the change value's low two bits equal 2 (6 & 3 = 2, but 7 & 3 = 3) and impl.B() is
        // true, only impl.S() runs and nothing is built or passed on.
        if ((((Number) changedObj).intValue() & 3) == 2 && ((s_2)composer).B()) {
            ((s_2)composer).S();
        } else {
            C_2 key = PostTrackerLocals.localPostTracker;
            s_2 impl = (s_2) composer;
            PostTracker tracker = (PostTracker) impl.j(key);
            VideoLaunchSource source = VideoLaunchSource.FEED;
            // Each callback is remembered and rebuilt only when a value it captures changes.
            impl.Y(-1746271574);
            boolean changedTracker = impl.f(tracker);
            FeedPostViewState navigation = this.navigation;
            // Checks are joined with | not ||, so every check call runs on each pass, and the
            // calls into impl keep the same sequence whether or not an earlier input changed.
            boolean changedNavigation = changedTracker | impl.h(navigation);
            Function1 onRefresh = this.onRefresh;
            boolean changedRefresh = changedNavigation | impl.f(onRefresh);
            // impl.M() yields the value stored on an earlier call. If an input check reports a
            // change, or that value is the same object as m0.m_2.a, a new TrackedPostCallback is
            // built and saved with impl.j0.
            Object onTrackValue = impl.M();
            V_2 empty = m0.m_2.a;
            if (changedRefresh || onTrackValue == empty) {
                onTrackValue = new TrackedPostCallback(tracker, navigation, onRefresh, 1);
                impl.j0(onTrackValue);
            }
            Function1 onTrack = (Function1) onTrackValue;
            // Each group opened by impl.Y is closed by impl.q(false) before the next opens; keep
            // that pairing when adding or removing a callback.
            impl.q(false);
            impl.Y(-1746271574);
            ActiveChannel state = this.state;
            boolean changedState = impl.h(state) | impl.h(navigation);
            int index = this.index;
            // index is an int and is checked with impl.d. A callback built for index 3 is replaced
            // when this runs with index 4, even if state and navigation are equal.
            boolean changedIndex = changedState | impl.d(index);
            Object onCopyValue = impl.M();
            if (changedIndex || onCopyValue == empty) {
                onCopyValue = new ActionCallback(state, navigation, index);
                impl.j0(onCopyValue);
            }
            Function1 onCopy = (Function1) onCopyValue;
            impl.q(false);
            impl.Y(-1633490746);
            E_2 scope = this.scope;
            boolean changedScope = impl.h(scope) | impl.h(navigation);
            Object onVoteValue = impl.M();
            if (changedScope || onVoteValue == empty) {
                onVoteValue = new FeedActionHandler(scope, navigation);
                impl.j0(onVoteValue);
            }
            Function1 onVote = (Function1) onVoteValue;
            impl.q(false);
            impl.Y(-1633490746);
            Function1 onOpen = this.onOpen;
            boolean changedOpen = impl.f(onOpen) | impl.h(navigation);
            Object onLoadMoreValue = impl.M();
            if (changedOpen || onLoadMoreValue == empty) {
                // ClickCallback receives onOpen, the constant 20 and the view state, and the
                // result is used as a Function0.
                onLoadMoreValue = new ClickCallback(onOpen, 20, navigation);
                impl.j0(onLoadMoreValue);
            }
            Function0 onLoadMore = (Function0) onLoadMoreValue;
            impl.q(false);
            impl.Y(-1746271574);
            boolean changedShare = impl.f(tracker) | impl.h(navigation) | impl.h(scope);
            Object onShareValue = impl.M();
            if (changedShare || onShareValue == empty) {
                // Kind 0 logs a comment click through tracker and opens the post route through
                // scope, so all three inputs are checked.
                onShareValue = new CommentShareAction(tracker, navigation, scope, 0);
                impl.j0(onShareValue);
            }
            Function0 onShare = (Function0) onShareValue;
            impl.q(false);
            impl.Y(-1633490746);
            boolean changedSelect = impl.h(navigation) | impl.h(scope);
            Object onSelectValue = impl.M();
            if (changedSelect || onSelectValue == empty) {
                onSelectValue = new FeedActionHandler(navigation, scope, 1);
                impl.j0(onSelectValue);
            }
            Function1 onSelect = (Function1) onSelectValue;
            impl.q(false);
            impl.Y(5004770);
            RootViewModel rootModel = this.rootModel;
            boolean changedRoot = impl.f(rootModel);
            Object onDismissValue = impl.M();
            if (changedRoot || onDismissValue == empty) {
                // Only rootModel is captured and checked, so changes to the post view state never
                // rebuild this one.
                onDismissValue = new ActionCallback(17, rootModel);
                impl.j0(onDismissValue);
            }
            Function1 onDismiss = (Function1) onDismissValue;
            impl.q(false);
            PostContentKt.PostContent(this.onNavigate, onTrack, null, null, onCopy, onVote, onLoadMore, onShare, onSelect, onDismiss, navigation, this.scope, this.tag, source, impl, 0, 12);
        }
        return Unit.INSTANCE;
    }

}
