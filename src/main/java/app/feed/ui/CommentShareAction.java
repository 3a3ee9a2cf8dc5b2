/*
 * A no-argument action, used as FeedContent's onShare, that records a comment-type UI click, then
 * navigates to the post's route and returns Unit.
 */
package app.feed.ui;

import app.analytics.PostTracker;
import app.cache.entities.PostIdImpl;
import app.navigation.PostRoutes;
import app.post2.FeedPostViewState;

import b4.E_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.analytics.models.UIType;

public final class CommentShareAction implements Function0{
    public final int kind;
    public final PostTracker report;
    public final FeedPostViewState comment;
    public final E_2 scope;

    public CommentShareAction(PostTracker tracker, FeedPostViewState state, E_2 navigator, int i) {
        kind = i;
        report = tracker;
        comment = state;
        scope = navigator;
    }

    /**
     * Both kinds run the same steps. The click is logged from the tracker's own pageType,
     * position, postId and blogUrl, but the route is built from the view state's postId, so the
     * two ids come from different sources. PostIdImpl gets only that id, with null in its other
     * two slots, before postRoute and E_2.u receive it.
     */
    @Override
    public final Object invoke() {
        switch(kind) {
            case 0:
                PostTracker report = this.report;
                PostTracker.logPostUiClick(report.pageType, UIType.comment, report.position, report.postId, report.blogUrl);
                long postId = comment.postId;
                PostIdImpl postId1 = new PostIdImpl(null, postId, null);
                String route = PostRoutes.postRoute(postId1, null, null, null, 26);
                E_2.u(scope, route, null, 6);
                return Unit.INSTANCE;
            default:
                report = this.report;
                PostTracker.logPostUiClick(report.pageType, UIType.comment, report.position, report.postId, report.blogUrl);
                postId = comment.postId;
                postId1 = new PostIdImpl(null, postId, null);
                route = PostRoutes.postRoute(postId1, null, null, null, 26);
                E_2.u(scope, route, null, 6);
                return Unit.INSTANCE;
        }
    }
}
