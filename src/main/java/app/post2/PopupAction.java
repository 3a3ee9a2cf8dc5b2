/*
 * On invoke, logs a post click through the tracker and then passes the post's id to onOpen; both
 * kind branches do the same.
 */
package app.post2;

import app.analytics.PostTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PopupAction implements Function0 {
    public final int kind;
    public final PostTracker tracker;
    public final Function1 onOpen;
    public final FeedPostViewState post;

    public PopupAction(PostTracker tracker, Function1 onOpen, FeedPostViewState post, int kind) {
        this.kind = kind;
        this.tracker = tracker;
        this.onOpen = onOpen;
        this.post = post;
    }

    @Override
    public final Object invoke() {
        // post must be non-null, since getId is called on it in every branch.
        FeedPostViewState post = this.post;
        Function1 onOpen = this.onOpen;
        PostTracker postTracker = this.tracker;
        switch (this.kind) {
            case 0:
                // Logging comes first, so the click is recorded even if onOpen throws.
                postTracker.logPostClick();
                onOpen.invoke(post.getId());
                return Unit.INSTANCE;
            default:
                postTracker.logPostClick();
                onOpen.invoke(post.getId());
                return Unit.INSTANCE;
        }
    }
}
