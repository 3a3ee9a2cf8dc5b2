/*
 * Stores the full argument list of a post-content call and replays it when invoked. Kind 0 calls
 * PostContentKt.postContent and any other kind calls postContentExpanded. Both receive the same
 * post, poll view model, callbacks, nav controller, screen name and video launch source.
 */
package app.post2;

import app.chat.ui.PollViewModel;
import app.videoview.VideoLaunchSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableAction implements Function2 {
    public final int kind;
    public final FeedPostViewState post;
    public final PollViewModel pollViewModel;
    public final Function0 onClick;
    public final Function1 onOpen;
    public final Function1 onSelect;
    public final b4.E_2 navController;
    public final VideoLaunchSource videoLaunchSource;
    public final String screenName;

    public ComposableAction(FeedPostViewState post, PollViewModel pollViewModel, Function0 onClick, Function1 onOpen, Function1 onSelect, b4.E_2 navController, String screenName, VideoLaunchSource videoLaunchSource, int flags, int kind) {
        this.kind = kind;
        this.post = post;
        this.pollViewModel = pollViewModel;
        this.onClick = onClick;
        this.onOpen = onOpen;
        this.onSelect = onSelect;
        this.navController = navController;
        this.screenName = screenName;
        this.videoLaunchSource = videoLaunchSource;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.kind) {
            case 0:
                // The first argument must be an m0.n, or the cast throws ClassCastException.
                m0.n composer = (m0.n) composerValue;
                // Both branches pass m0.b.D(1) as the changed value and ignore the second invoke
                // argument, so the two kinds differ only in which function they call.
                int changed = m0.b.D(1);
                PostContentKt.postContent(this.post, this.pollViewModel, this.onClick, this.onOpen, this.onSelect, this.navController, this.screenName, this.videoLaunchSource, composer, changed);
                return Unit.INSTANCE;
            default:
                m0.n composer2 = (m0.n) composerValue;
                int changed2 = m0.b.D(1);
                PostContentKt.postContentExpanded(this.post, this.pollViewModel, this.onClick, this.onOpen, this.onSelect, this.navController, this.screenName, this.videoLaunchSource, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
